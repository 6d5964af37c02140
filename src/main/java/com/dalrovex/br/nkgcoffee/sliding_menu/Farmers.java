/*
 * Drawer menu entry that inflates the shared drawer layout and shows the regions list fragment in
 * its frame container.
 */
package com.dalrovex.br.nkgcoffee.sliding_menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.features.farmers.fragments.RegionsList;
import com.dalrovex.menumanager.models.NavDrawerFragment;

public class Farmers extends NavDrawerFragment {
    /**
     * The framework recreates fragments through a public no-argument constructor, so this one must
     * stay.
     */
    public Farmers() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.nav_main_layout, container, false);
        this.initialize(R.id.frame_container);
        addFragment(new RegionsList());
        return rootView;
    }
}
