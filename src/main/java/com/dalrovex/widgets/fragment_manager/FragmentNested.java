/*
 * Base class for child fragments hosted by a FragmentParent, which hands itself in through
 * setParent when it adds the child. Navigation calls hide the soft keyboard and then delegate to
 * that parent, so setParent must have run first. Subclasses supply the awake, hide, reload and
 * back-press hooks that the parent forwards to the top child.
 */
package com.dalrovex.widgets.fragment_manager;

import android.location.Location;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.dalrovex.widgets.fragment_manager.listener.LocationUpdateListener;
import com.dalrovex.widgets.utility.SoftKeyboard;

public abstract class FragmentNested extends Fragment {

    private FragmentParent parent;

    private String getLogTag() {
        // Joins the base name and the runtime subclass name, so a subclass named LoginFragment
        // logs as "FragmentNested - LoginFragment".
        return FragmentNested.class.getSimpleName() + " - " + this.getClass().getSimpleName();
    }
    public abstract void awake();

    public void backtoFragment(Class<?> clazz) {
        SoftKeyboard.HideSoftKeyboard(parent.getActivity());
        parent.backTo(clazz);

    }

    protected Location getUpdatedLocation(){
        Location mLocation = null;
        // Returns null unless the hosting activity implements LocationUpdateListener.
        if (getActivity() instanceof LocationUpdateListener){
            mLocation = ((LocationUpdateListener)getActivity()).getUpdatedLocation();
        }
        return mLocation;
    }
    public void goBack() {
        SoftKeyboard.HideSoftKeyboard(parent.getActivity());
        parent.goBack();
    }

    public void gotoFragment(FragmentNested fragment) {
        SoftKeyboard.HideSoftKeyboard(parent.getActivity());
        parent.addFragment(fragment);
    }

    public abstract void hide();

    public abstract boolean onBackPressed();

    @Override
    public void onResume() {
        super.onResume();
        Log.d(getLogTag(), "onResume");
    }

    public abstract void reload();

    public void setParent(FragmentParent parent) {
        this.parent = parent;
    }

    public void setTitle(String title) {
        // Unlike the navigation methods, this checks for a missing parent and then does nothing.
        if (parent != null)
            parent.setTitle(title);
    }
}
