package com.dalrovex.widgets.fragment_manager.listener;

/**
 * Called once the navigation is ready for its fragments to be added.
 */
public interface OnLoadFragmentListener {

    void onLoadFragment();
}
