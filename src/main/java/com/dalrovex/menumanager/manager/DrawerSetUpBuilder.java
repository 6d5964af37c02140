/*
 * Builds a MaterialDrawer navigation drawer for an activity and then loads the drawer items'
 * fragments into a container. Callers go through a staged builder whose interfaces force the order
 * activity, toolbar, fragment container, items, saved state, then build(). The private constructor
 * copies those values in a fixed order, and the last step builds the drawer and opens it at once.
 * The drawer calls back through onLoadFragment with this object as its listener, and that call
 * hands each item's fragment to LoadFragment. Later, updateSingleMenu changes the badge of a
 * single item on the drawer that was built.
 */
package com.dalrovex.menumanager.manager;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalrovex.menumanager.builder.NavDrawerBuilder;
import com.dalrovex.menumanager.models.NavDrawerFragment;
import com.dalrovex.menumanager.models.NavDrawerItem;
import com.dalrovex.utilities.language_utility.LanguageUtilities;
import com.dalrovex.widgets.fragment_manager.listener.OnLoadFragmentListener;
import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class DrawerSetUpBuilder implements Drawer.OnDrawerNavigationListener, OnLoadFragmentListener {
    private AppCompatActivity activity;
    private Drawer drawer;
    private AccountHeader accountHeader;
    private Toolbar mToolbar;
    private ArrayList<NavDrawerItem> drawerItems;
    private Bundle savedInstanceState;
    private int fragmentContainer;

    /**
     * The order of the setters matters. setToolbar reads activity, and setDrawerItems reads
     * activity, toolbar, accountHeader and savedInstanceState to build the drawer, so it has to
     * run last.
     */
    private DrawerSetUpBuilder(Builder builder) {
        setActivity(builder.activity);
        setToolbar(builder.mToolbar);
        setFragmentContainer(builder.fragmentContainer);
        setAccountHeader(builder.accountHeader);
        setSavedInstanceState(builder.bundle);
        setDrawerItems(builder.drawerItems);
    }

    /**
     * Casts each item's fragment to NavDrawerFragment, so an item holding another FragmentParent
     * subclass throws ClassCastException. A null fragment is added as null, and LoadFragment skips
     * nulls when adding. The activity goes in a WeakReference so the task does not hold it alive.
     */
    private void loadFragment() {
        ArrayList<NavDrawerFragment> fragments = new ArrayList<>();
        for (NavDrawerItem item : drawerItems) {
            fragments.add((NavDrawerFragment) item.getFragment());
        }
        new LoadFragment(new WeakReference<>(activity), fragments, fragmentContainer).execute();
    }

    /**
     * The NewBuilder return type exposes only withAppCompatActivity, and each step's return type
     * exposes only the next step, so build() is reachable only after every step has been called.
     */
    public static NewBuilder newBuilder() {
        return new Builder();
    }

    /**
     * Called by the drawer built in setDrawerItems, which has this object registered as its
     * load-fragment listener.
     */
    @Override
    public void onLoadFragment() {
        loadFragment();
    }

    /**
     * Returns false, so the navigation click is not consumed here.
     */
    @Override
    public boolean onNavigationClickListener(View clickedView) {
        return false;
    }

    private void setActivity(AppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * Besides storing the list, this builds the whole drawer from fields set earlier and opens it
     * immediately. A null list fails at drawerItems.size().
     */
    private void setDrawerItems(ArrayList<NavDrawerItem> drawerItems) {
        this.drawerItems = drawerItems;
        NavDrawerBuilder navigationDrawerBuilder = new NavDrawerBuilder();
        navigationDrawerBuilder.withLoadFragmentListener(this);
        navigationDrawerBuilder.withActivity(activity);
        navigationDrawerBuilder.withToolbar(mToolbar);
        navigationDrawerBuilder.withAccountHeader(accountHeader);
        // Each NavDrawerItem is a PrimaryDrawerItem, so the elements fit into an IDrawerItem array
        // sized to the list.
        navigationDrawerBuilder.addDrawerItems(drawerItems.toArray(new IDrawerItem[drawerItems.size()]));
        navigationDrawerBuilder.withSavedInstance(savedInstanceState);
        navigationDrawerBuilder.withTranslucentStatusBar(false);
        drawer = navigationDrawerBuilder.build();
        drawer.openDrawer();
    }

    private void setFragmentContainer(int fragmentContainer) {
        this.fragmentContainer = fragmentContainer;
    }

    private void setSavedInstanceState(Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
    }

    /**
     * Installs the toolbar as the support action bar. It throws IllegalStateException if either
     * the toolbar or the activity is null, so the activity must already be set, and the
     * constructor does that.
     */
    private void setToolbar(Toolbar mToolbar) {
        this.mToolbar = mToolbar;
        if (this.mToolbar != null && this.activity != null) {
            this.activity.setSupportActionBar(this.mToolbar);
        } else {
            throw new IllegalStateException("Layout is required to include a Toolbar with id " + "'toolbar'");
        }
    }

    /**
     * Does nothing if the drawer was never built or is already closed.
     */
    public void closeDrawer() {
        if (drawer != null && drawer.isDrawerOpen()) {
            drawer.closeDrawer();
        }
    }

    public AppCompatActivity getActivity() {
        return activity;
    }

    /**
     * Returns the same list passed to withNavDrawerItems, not a copy, so updateSingleMenu indexes
     * into the caller's list.
     */
    public ArrayList<NavDrawerItem> getDrawerItems() {
        return drawerItems;
    }

    /**
     * The header is read only while building the drawer in setDrawerItems, so a later call does
     * not change the drawer that is already built.
     */
    public void setAccountHeader(AccountHeader accountHeader) {
        this.accountHeader = accountHeader;
    }

    /**
     * An index at or past the list size is ignored, but a negative index throws from get. For
     * example, count 0 clears the badge to an empty string, and count 7 shows "7" in the current
     * language's digits. updateItem then redraws that row.
     */
    public void updateSingleMenu(int index, int notificationCount) {
        if (index<getDrawerItems().size()){
            Drawer drawer=this.drawer;
            NavDrawerItem primaryDrawerItem=getDrawerItems().get(index);
            primaryDrawerItem.withBadge(notificationCount==0?"":String.format(LanguageUtilities.getCurrentLanguageLocale(getActivity()),"%d",notificationCount));
            drawer.updateItem(primaryDrawerItem);
        }
    }

    /**
     * Each stage interface names exactly one step and returns the interface for the next one.
     */
    public interface NewBuilder {
        WithAppCompatActivity withAppCompatActivity(AppCompatActivity activity);
    }

    public interface WithAppCompatActivity {
        WithToolbar withToolbar(Toolbar mToolbar);
    }

    public interface WithFragmentContainer {
        WithNavDrawerItems withNavDrawerItems(ArrayList<NavDrawerItem> drawerItems);
    }

    public interface WithNavDrawerItems {
        WithSavedInstanceState withSavedInstanceState(Bundle bundle);
    }

    public interface WithSavedInstanceState {
        DrawerSetUpBuilder build();
    }

    public interface WithToolbar {
        WithFragmentContainer withFragmentContainer(int fragmentContainerID);
    }

    /**
     * Implements every stage interface and returns itself from each step, so one object collects
     * all the values and build() passes it to the private constructor.
     */
    public static final class Builder implements WithAppCompatActivity, WithFragmentContainer, WithNavDrawerItems,
            WithToolbar, WithSavedInstanceState, NewBuilder {
        private AppCompatActivity activity;
        private AccountHeader accountHeader;
        private Toolbar mToolbar;
        private int fragmentContainer;
        private ArrayList<NavDrawerItem> drawerItems;
        private Bundle bundle;

        /**
         * Being final with a protected constructor, instances are normally obtained through
         * newBuilder.
         */
        protected Builder() {
        }

        @Override
        public DrawerSetUpBuilder build() {
            return new DrawerSetUpBuilder(this);
        }

        @Override
        public WithAppCompatActivity withAppCompatActivity(AppCompatActivity activity) {
            this.activity = activity;
            return this;
        }

        @Override
        public WithFragmentContainer withFragmentContainer(int fragmentContainerID) {
            this.fragmentContainer = fragmentContainerID;
            return this;
        }

        @Override
        public WithNavDrawerItems withNavDrawerItems(ArrayList<NavDrawerItem> drawerItems) {
            this.drawerItems = drawerItems;
            return this;
        }

        @Override
        public WithSavedInstanceState withSavedInstanceState(Bundle bundle) {
            this.bundle = bundle;
            return this;
        }

        @Override
        public WithToolbar withToolbar(Toolbar mToolbar) {
            this.mToolbar = mToolbar;
            return this;
        }
    }
}
