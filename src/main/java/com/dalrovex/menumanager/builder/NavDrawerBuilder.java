package com.dalrovex.menumanager.builder;

import com.dalrovex.widgets.fragment_manager.listener.OnLoadFragmentListener;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;

/**
 * MaterialDrawer's builder (activity, toolbar, account header, items with their click listeners,
 * saved state) that, once the drawer is built, tells its load listener so the drawer's fragments
 * can be added. Badges are updated and the drawer closed through the built Drawer.
 */
public class NavDrawerBuilder extends DrawerBuilder {

    private OnLoadFragmentListener loadFragmentListener;

    public NavDrawerBuilder withLoadFragmentListener(OnLoadFragmentListener loadFragmentListener) {
        this.loadFragmentListener = loadFragmentListener;
        return this;
    }

    @Override
    public Drawer build() {
        Drawer drawer = super.build();
        if (loadFragmentListener != null) {
            loadFragmentListener.onLoadFragment();
        }
        return drawer;
    }
}
