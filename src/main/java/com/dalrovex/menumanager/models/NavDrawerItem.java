/*
 * A PrimaryDrawerItem that carries the fragment for its row. DrawerSetUpBuilder reads this
 * fragment and casts it to NavDrawerFragment.
 */
package com.dalrovex.menumanager.models;

import com.dalrovex.widgets.fragment_manager.FragmentParent;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;

public class NavDrawerItem extends PrimaryDrawerItem {
    public FragmentParent fragment;

    public FragmentParent getFragment() {
        return fragment;
    }

    /**
     * Returns this, so it can be chained.
     */
    public NavDrawerItem setFragment(FragmentParent fragment) {
        this.fragment = fragment;
        return this;
    }
}
