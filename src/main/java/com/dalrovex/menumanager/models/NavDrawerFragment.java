/*
 * A drawer fragment that is shown one at a time. The static currentParentFragment, shared with
 * LoadFragment, tracks which one is visible.
 */
package com.dalrovex.menumanager.models;

import android.annotation.SuppressLint;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalrovex.widgets.fragment_manager.FragmentParent;

@SuppressLint("ValidFragment")
public class NavDrawerFragment extends FragmentParent {
    /**
     * Static, so every instance and LoadFragment read and write the same value, which is the
     * fragment currently shown.
     */
    public static FragmentParent currentParentFragment;


    /**
     * Hides the current fragment through its own hide() and in a transaction, shows this one,
     * records it as current, and then wakes it. The commit is only scheduled, so awake runs before
     * the transaction is applied.
     */
    public void fire(FragmentManager fragmentManager) {

        if (currentParentFragment != null) {
            currentParentFragment.hide();
        }

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (currentParentFragment != null) {
            fragmentTransaction.hide(currentParentFragment);
        }
        fragmentTransaction.show(this);
        fragmentTransaction.commit();
        currentParentFragment = this;
        awake();

    }
}
