/*
 * Replaces all fragments in an activity with the drawer's fragments on the main thread, using
 * AsyncTask only so that the work runs in onPostExecute after an empty background step. It removes
 * every existing fragment, adds each drawer fragment not yet marked as added (hidden and tagged
 * with its class name), and then shows the first one. The first fragment is recorded in the static
 * NavDrawerFragment.currentParentFragment, the same field NavDrawerFragment.fire uses to switch
 * between fragments.
 */
package com.dalrovex.menumanager.manager;

import android.os.AsyncTask;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalrovex.menumanager.models.NavDrawerFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LoadFragment extends AsyncTask<String, Integer, String> {
    private WeakReference<FragmentActivity> weakActivity;
    private int containerID;
    private ArrayList<NavDrawerFragment> drawerFragments;

    public LoadFragment(WeakReference<FragmentActivity> weakActivity, ArrayList<NavDrawerFragment> drawerFragments,
                        int fragmentContainerID) {
        this.weakActivity = weakActivity;
        this.containerID = fragmentContainerID;
        this.drawerFragments = drawerFragments;
    }

    /**
     * Nothing runs here: the fragment manager is only used on the main thread, in onPostExecute.
     */
    @Override
    protected String doInBackground(String... strings) {
        return null;
    }

    /**
     * Runs on the main thread. Each existing fragment is removed in its own commit before the
     * drawer fragments are added; then whichever fragment is current is woken. Nothing is loaded
     * when the activity is gone.
     */
    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        FragmentActivity activity = weakActivity.get();
        if (activity == null)
            return;
        FragmentTransaction transaction;
        List<Fragment> list = activity.getSupportFragmentManager().getFragments();
        // Null entries in the manager's list are skipped, and each remaining fragment is removed
        // in a separate transaction.
        for (Fragment frg : list) {
            if (frg != null) {
                transaction = activity.getSupportFragmentManager().beginTransaction();
                transaction.remove(frg);
                transaction.commit();
            }
        }
        try {
            FragmentManager fragManager = activity.getSupportFragmentManager();
            for (int position = 0; position < drawerFragments.size(); position++) {
                if (drawerFragments.get(position) != null) {
                    // The flag is set after the commit so that a later load skips this fragment
                    // instead of adding it a second time.
                    if (!drawerFragments.get(position).isFragmentAdded()) {
                        FragmentTransaction currentTransaction = fragManager.beginTransaction();
                        currentTransaction.add(containerID, drawerFragments.get(position),
                                drawerFragments.get(position).getClass().getName());
                        currentTransaction.hide(drawerFragments.get(position));
                        currentTransaction.commit();
                        drawerFragments.get(position).setFragmentAdded(true);
                    }
                }
            }
            // An empty list makes get(0) throw. That is caught below, currentParentFragment keeps
            // its previous value, and that previous fragment is the one woken.
            FragmentTransaction currentTransaction = fragManager.beginTransaction();
            currentTransaction.show(drawerFragments.get(0));
            currentTransaction.commit();
            NavDrawerFragment.currentParentFragment = drawerFragments.get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The commits above are only scheduled; the fragments are attached before one is woken.
        activity.getSupportFragmentManager().executePendingTransactions();
        if (NavDrawerFragment.currentParentFragment != null)
            NavDrawerFragment.currentParentFragment.awake();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }
}
