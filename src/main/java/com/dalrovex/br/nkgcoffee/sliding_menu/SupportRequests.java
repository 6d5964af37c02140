/*
 * Drawer menu entry that inflates the shared drawer layout and shows the agronomist reply list
 * fragment in its frame container.
 */
package com.dalrovex.br.nkgcoffee.sliding_menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.features.support_request_farmer.fragment.AgronomistReplyListFragment;
import com.dalrovex.menumanager.models.NavDrawerFragment;

public class SupportRequests extends NavDrawerFragment {
    public SupportRequests() {
        // Empty constructor required for fragment subclasses
    }


    /**
     * The layout is not attached to the container here because the fragment framework attaches the
     * returned view. The container id goes to initialize before the reply list fragment is added.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.nav_main_layout, container,
                false);

        this.initialize(R.id.frame_container);

        addFragment(new AgronomistReplyListFragment());

        return rootView;
    }

}
