/*
 * Drawer menu entry that inflates the shared drawer layout and shows the training list fragment in
 * its frame container.
 */
package com.dalrovex.br.nkgcoffee.sliding_menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.features.training.fragment.TrainingListFragment;
import com.dalrovex.menumanager.models.NavDrawerFragment;

public class Training extends NavDrawerFragment {
    /**
     * Fragments are recreated through a public no-argument constructor, so this constructor must
     * stay.
     */
    public Training() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.nav_main_layout, container, false);
        this.initialize(R.id.frame_container);
        addFragment(new TrainingListFragment());
        return rootView;
    }
}
