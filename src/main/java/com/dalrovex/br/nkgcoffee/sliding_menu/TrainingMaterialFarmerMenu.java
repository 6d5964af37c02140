/*
 * Drawer menu entry that inflates the shared drawer layout and shows the farmer training material
 * list fragment in its frame container.
 */
package com.dalrovex.br.nkgcoffee.sliding_menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.features.training_material_farmer.fragment.TrainingMaterialListFragment;
import com.dalrovex.menumanager.models.NavDrawerFragment;

public class TrainingMaterialFarmerMenu extends NavDrawerFragment {

    public TrainingMaterialFarmerMenu() {
        // Empty constructor required for fragment subclasses
    }


    /**
     * attachToRoot is false because the framework attaches the returned view to the container. The
     * frame container id goes to initialize before the training material list fragment is added.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.nav_main_layout, container,
                false);

        this.initialize(R.id.frame_container);

        addFragment(new TrainingMaterialListFragment());

        return rootView;
    }

}
