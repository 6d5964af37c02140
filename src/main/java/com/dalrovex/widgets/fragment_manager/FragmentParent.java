/*
 * Keeps a stack of FragmentNested children in one container view, using the child fragment manager
 * and its back stack. Call initialize with the container id before addFragment. addFragment tags
 * each child and names its back-stack entry with the child's class name. getStackTopName reads
 * that name back, and awake, hide, reload and back handling use it to find the top child and
 * forward the call.
 */
package com.dalrovex.widgets.fragment_manager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalrovex.widgets.R;

public abstract class FragmentParent extends Fragment {

    private boolean isFragmentAdded;
    /**
     * Integer.MIN_VALUE marks that no container has been set; initialize rejects that value, so it
     * can only mean unset.
     */
    private int fragmentHolderId = Integer.MIN_VALUE;

    private boolean onBackPressed() {
        String top = getStackTopName();
        if (top != null) {
            FragmentNested topFrag = (FragmentNested) getChildFragmentManager().findFragmentByTag(top);
            // When the top child returns false, the parent pops one entry; this method returns
            // false in every case.
            if (!topFrag.onBackPressed())
                popBack(1);
        }
        return false;
    }

    private boolean popBack(int popLevel) {
        boolean popedAll = true;
        FragmentManager fm = getChildFragmentManager();
        // Pops only when more than popLevel entries exist, so the first child stays. With one
        // entry and popLevel 1, nothing is popped and true is returned.
        if (fm.getBackStackEntryCount() > popLevel) {
            for (int i = 0; i < popLevel; i++) {
                fm.popBackStack();
            }
            popedAll = false;
        }
        return popedAll;
    }

    public void addFragment(FragmentNested frag) {
        if (fragmentHolderId == Integer.MIN_VALUE) {
            throw new IllegalStateException("Did not set view layout for fragment transition.");
        }
        frag.setParent(this);
        FragmentManager fm = getChildFragmentManager();

        String name = frag.getClass().getName();
        int backStackCount = fm.getBackStackEntryCount();
        FragmentTransaction ft = fm.beginTransaction();
        // The first child is added without animation. Later ones replace the current child, and
        // the third and fourth animations play when that entry is popped.
        if (backStackCount > 0) {
            ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left,
                    R.anim.slide_in_left, R.anim.slide_out_right);
            ft.replace(fragmentHolderId, frag, name);
        } else {
            ft.add(fragmentHolderId, frag, name);
        }
        // The class name is both the tag and the back-stack name, so getStackTopName's result can
        // go straight to findFragmentByTag.
        ft.addToBackStack(name);

        ft.commit();
    }

    public void awake() {
        String top = getStackTopName();
        if (top != null) {
            FragmentNested topFrag = (FragmentNested) getChildFragmentManager().findFragmentByTag(top);
            topFrag.awake();
        }
    }

    public void backTo(Class<?> clazz) {
        // Flag 0 pops down to the most recent entry with this class name and leaves that entry on
        // top.
        getChildFragmentManager().popBackStack(clazz.getName(), 0);
    }

    public String getStackTopName() {
        FragmentManager fm = getChildFragmentManager();
        FragmentManager.BackStackEntry top = (fm != null && getChildFragmentManager().getBackStackEntryCount() > 0) ? getChildFragmentManager().getBackStackEntryAt(getChildFragmentManager().getBackStackEntryCount() - 1)
                : null;
        return top != null ? top.getName() : null;
    }

    public void goBack() {
        popBack(1);
    }

    public void hide() {
        String top = getStackTopName();
        if (top != null) {
            FragmentNested topFrag = (FragmentNested) getChildFragmentManager().findFragmentByTag(top);
            topFrag.hide();
        }
    }

    public void initialize(int viewLayoutId) {
        if (viewLayoutId == Integer.MIN_VALUE) {
            throw new IllegalArgumentException("Invalid View Layout ID");
        }
        this.fragmentHolderId = viewLayoutId;
    }

    public boolean isFragmentAdded() {
        return isFragmentAdded;
    }

    public void onBackEvent() {
        onBackPressed();
    }

    public void reload() {
        String top = getStackTopName();
        if (top != null) {
            FragmentNested topFrag = (FragmentNested) getChildFragmentManager().findFragmentByTag(top);
            if (topFrag != null) {
                topFrag.reload();
                //below code is to ensure that view is refreshed
                FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                // Detaching and reattaching in one transaction makes the child rebuild its view.
                // commitAllowingStateLoss lets this run even after state has been saved.
                ft.detach(topFrag);
                ft.attach(topFrag);
                ft.commitAllowingStateLoss();
            }
        }
    }

    public void setFragmentAdded(boolean isFragmentAdded) {
        this.isFragmentAdded = isFragmentAdded;
    }

    public void setTitle(String title) {
        if (getActivity() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(title);
        }
    }

}
