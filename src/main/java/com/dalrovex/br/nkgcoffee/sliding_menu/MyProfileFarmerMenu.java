/*
 * Drawer menu entry that inflates the shared drawer layout and places the farmer profile fragment
 * in its frame container.
 */
package com.dalrovex.br.nkgcoffee.sliding_menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.features.my_profile_farmer.fragment.MyProfileFarmerFragment;
import com.dalrovex.menumanager.models.NavDrawerFragment;

public class MyProfileFarmerMenu extends NavDrawerFragment {

    public MyProfileFarmerMenu() {
        // Empty constructor required for fragment subclasses
    }


    /**
     * The view is inflated with attachToRoot false because the fragment framework attaches the
     * returned view to the container itself. initialize gets the container id before the profile
     * fragment is added.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.nav_main_layout, container,
                false);

        this.initialize(R.id.frame_container);

        addFragment(new MyProfileFarmerFragment());

        return rootView;
    }

}
