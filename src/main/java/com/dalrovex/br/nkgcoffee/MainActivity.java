/*
 * Main post-login screen: it builds a navigation drawer whose entries depend on the user's role
 * and on whether an app release record exists, and it keeps drawer badges in step with live Realm
 * query results. In onCreate, the language check runs first, then the menu strings load, then
 * initDrawerItems builds the items and fills drawerPositionMap. Sync starts next, and
 * initRealmList then uses that map and the drawer builder to set the badges. A single Realm
 * instance is opened lazily by openRealm, shared by both setup methods and closed in onDestroy.
 * Location fixes are collected between onResume and onStop, and image results from the photo
 * screen go to whichever IPhotoPicker is registered.
 */
package com.dalrovex.br.nkgcoffee;

import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalrovex.br.nkgcoffee.dialog.DialogManager;
import com.dalrovex.br.nkgcoffee.enums.DrawerMenuPosition;
import com.dalrovex.br.nkgcoffee.enums.RequestStatus;
import com.dalrovex.br.nkgcoffee.login.AppLoginActivity;
import com.dalrovex.br.nkgcoffee.realm_db.AppUpdateReleaseRealm;
import com.dalrovex.br.nkgcoffee.realm_db.FarmerRegistrationRealm;
import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;
import com.dalrovex.br.nkgcoffee.realm_db.support_request.SupportRequestFarmerRealm;
import com.dalrovex.br.nkgcoffee.realm_db.training.TrainingRealm;
import com.dalrovex.br.nkgcoffee.rtm_location.configurator.JobSchedulerBuilder;
import com.dalrovex.br.nkgcoffee.sliding_menu.Farmers;
import com.dalrovex.br.nkgcoffee.sliding_menu.MyProfileFarmerMenu;
import com.dalrovex.br.nkgcoffee.sliding_menu.RequestSupportFarmerMenu;
import com.dalrovex.br.nkgcoffee.sliding_menu.SupportRequests;
import com.dalrovex.br.nkgcoffee.sliding_menu.Training;
import com.dalrovex.br.nkgcoffee.sliding_menu.TrainingMaterialFarmerMenu;
import com.dalrovex.br.nkgcoffee.sliding_menu.UpdateRelease;
import com.dalrovex.br.nkgcoffee.sync.InitialSync;
import com.dalrovex.br.nkgcoffee.sync.ManualSync;
import com.dalrovex.br.nkgcoffee.sync.listener.FragmentReloadListener;
import com.dalrovex.br.nkgcoffee.utility.Utilities;
import com.dalrovex.capture.IPhotoPicker;
import com.dalrovex.menumanager.manager.DrawerSetUpBuilder;
import com.dalrovex.menumanager.models.NavDrawerFragment;
import com.dalrovex.menumanager.models.NavDrawerItem;
import com.dalrovex.smartlocation.location.FisLocation;
import com.dalrovex.smartlocation.location.OnLocationUpdatedListener;
import com.dalrovex.smartlocation.utility.LocationManager;
import com.dalrovex.syncmanager.api.LogoutHandler;
import com.dalrovex.syncmanager.api.LogoutListener;
import com.dalrovex.syncmanager.utility.Validator;
import com.dalrovex.utilities.data_utility.PreferenceDB;
import com.dalrovex.utilities.language_utility.LanguageChangeListener;
import com.dalrovex.utilities.language_utility.LanguageChangeTool;
import com.dalrovex.widgets.fragment_manager.listener.LocationUpdateListener;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.holder.BadgeStyle;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves as its own location source, fragment reload target, logout listener and location
 * provider, so helpers receive this activity for all four roles.
 */
public class MainActivity extends AppCompatActivity implements OnLocationUpdatedListener, FragmentReloadListener,
        LogoutListener, LocationUpdateListener {


    private static final String TAG = MainActivity.class.getSimpleName();

    /**
     * Built once in onCreate; initRealmList later calls updateSingleMenu on it with positions from
     * drawerPositionMap to change badge counts.
     */
    private DrawerSetUpBuilder drawerSetUpBuilder;
    /**
     * The shared click listener looks up items by drawer position, so the order in which items are
     * added here must match their order in the drawer.
     */
    private final ArrayList<NavDrawerItem> drawerItems = new ArrayList<>();
    private Toolbar toolbar;
    /**
     * Loaded from R.array.nav_menu_items before the drawer is built; indices 0 to 9 are read,
     * depending on role and release data.
     */
    private String[] navMenuItems;
    /**
     * setImagePicker calls this without a null check, so a picker must be registered through
     * setPicker before a successful photo result arrives.
     */
    private IPhotoPicker iPhotoPicker;
    private DialogManager dialogManager;
    /**
     * Live query of draft trainings; its size is the Training badge.
     */
    private RealmResults<TrainingRealm> trainingRealms;
    /**
     * Live query of support requests with an empty reply_tsync_id; its size is the Help Request
     * badge for non-farmer roles.
     */
    private RealmResults<SupportRequestFarmerRealm> supportRequestRealms;
    /**
     * Maps each logical menu entry to its drawer position; only entries actually added for the
     * current role have a key, so lookups for other entries return null.
     */
    private Map<DrawerMenuPosition, Integer> drawerPositionMap;

    /**
     * Created anew in each onResume and stopped in onStop.
     */
    private FisLocation fisLocation;
    /**
     * Latest fix from onLocationUpdated; null until the first update arrives.
     */
    private Location location;

    /**
     * Replied requests for the logged-in farmer; the reference is replaced whenever farmer records
     * change while the farmer's own record is still missing.
     */
    private RealmResults<SupportRequestFarmerRealm> supportRequestFarmerRealms;
    /**
     * Only queried when the farmer's own record was missing at setup; changes to it trigger a
     * re-query.
     */
    private RealmResults<FarmerRegistrationRealm> farmerRegistrationRealms;
    private Realm realm;

    /**
     * Farmer record whose assigned_user is the last logged-in user; may be null until sync
     * delivers it.
     */
    private FarmerRegistrationRealm farmerRegistrationRealm;

    /**
     * Shared by every item that has a fragment; the position given by the drawer indexes
     * drawerItems, and the item's fragment is shown through the support fragment manager.
     */
    private Drawer.OnDrawerItemClickListener listener = (view, position, drawerItem) -> {
        NavDrawerItem navItem = drawerItems.get(position);
        if (navItem != null)
            ((NavDrawerFragment) navItem.getFragment())
                    .fire(getSupportFragmentManager());
        // Returning false leaves the drawer's own click handling in place instead of consuming the
        // event.
        return false;
    };

    /**
     * Appends items in display order while dynamicDrawerPosition counts the next position.
     * Example: with release data and an agronomist role, Update is 0, Farmers 1, Training 2, Help
     * Request 3, Sync 4, Language 5 and Logout 6; without release data every position drops by
     * one.
     */
    private ArrayList<NavDrawerItem> initDrawerItems() {
        drawerPositionMap = new HashMap<>();
        int dynamicDrawerPosition = 0;
        boolean menuItemEnable = true;
        openRealm();
        AppUpdateReleaseRealm appReleaseData = Utilities.getAppReleaseData();
        if (appReleaseData != null) {

            // An update_type of 1 disables the role-specific items; Sync, Language and Logout are
            // not given this flag.
            if (appReleaseData.getUpdate_type() == 1) {
                menuItemEnable = false;
            }

            // When present, the update item always comes first, which shifts every later position
            // up by one.
            NavDrawerItem updateItem = new NavDrawerItem();
            updateItem.setFragment(new UpdateRelease());
            updateItem.withName(navMenuItems[6])
                    .withIcon(R.drawable.nav_complete)
                    .withOnDrawerItemClickListener(listener);
            drawerItems.add(updateItem);

            drawerPositionMap.put(DrawerMenuPosition.VERSION_UPDATE, dynamicDrawerPosition);
            dynamicDrawerPosition++;
        }

        // Roles other than the three listed add no role-specific items, leaving only Sync,
        // Language and Logout.
        switch (Utilities.getUserRole(this)) {
            case DefaultAppUser:
            case StocklerAgronomist:
                // Farmers
                NavDrawerItem farmersItem = new NavDrawerItem();
                farmersItem.setFragment(new Farmers());
                farmersItem.withName(navMenuItems[0])
                        .withIcon(R.drawable.farmer)
                        .withOnDrawerItemClickListener(listener)
                        .withEnabled(menuItemEnable);
                drawerItems.add(farmersItem);

                drawerPositionMap.put(DrawerMenuPosition.FARMER, dynamicDrawerPosition);
                dynamicDrawerPosition++;

                // Training
                NavDrawerItem trainingItem = new NavDrawerItem();
                trainingItem.setFragment(new Training());
                trainingItem.withName(navMenuItems[1])
                        .withIcon(R.drawable.ic_training_48)
                        .withBadge("")
                        .withBadgeStyle(new BadgeStyle().withTextColor(Color.RED))
                        .withOnDrawerItemClickListener(listener)
                        .withEnabled(menuItemEnable);
                drawerItems.add(trainingItem);

                drawerPositionMap.put(DrawerMenuPosition.TRAINING, dynamicDrawerPosition);
                dynamicDrawerPosition++;

                // Help Request
                NavDrawerItem supportRequestItem = new NavDrawerItem();
                supportRequestItem.setFragment(new SupportRequests());
                supportRequestItem.withName(navMenuItems[2])
                        .withIcon(R.drawable.ic_request_help_48)
                        .withBadge("")
                        .withBadgeStyle(new BadgeStyle().withTextColor(Color.RED))
                        .withOnDrawerItemClickListener(listener)
                        .withEnabled(menuItemEnable);
                drawerItems.add(supportRequestItem);
                drawerPositionMap.put(DrawerMenuPosition.SUPPORT_REQUEST, dynamicDrawerPosition);
                dynamicDrawerPosition++;

                break;

            // Farmers get their own profile, training material and help request screens; the help
            // request position is stored under SUPPORT_REQUEST_FARMER, which initRealmList reads.
            case FarmerUser:
                // My Profile
                NavDrawerItem profileItem = new NavDrawerItem();
                profileItem.setFragment(new MyProfileFarmerMenu());
                profileItem.withName(navMenuItems[7])
                        .withIcon(R.drawable.farmer)
                        .withOnDrawerItemClickListener(listener)
                        .withEnabled(menuItemEnable);
                drawerItems.add(profileItem);

                drawerPositionMap.put(DrawerMenuPosition.MY_PROFILE, dynamicDrawerPosition);
                dynamicDrawerPosition++;

                // Training
                NavDrawerItem trainingMaterialItem = new NavDrawerItem();
                trainingMaterialItem.setFragment(new TrainingMaterialFarmerMenu());
                trainingMaterialItem.withName(navMenuItems[8])
                        .withIcon(R.drawable.ic_training_48)
                        .withOnDrawerItemClickListener(listener)
                        .withEnabled(menuItemEnable);
                drawerItems.add(trainingMaterialItem);

                drawerPositionMap.put(DrawerMenuPosition.TRAINING_MATERIAL_FARMER, dynamicDrawerPosition);
                dynamicDrawerPosition++;

                // Help Request
                NavDrawerItem requestSupportItem = new NavDrawerItem();
                requestSupportItem.setFragment(new RequestSupportFarmerMenu());
                requestSupportItem.withName(navMenuItems[9])
                        .withIcon(R.drawable.ic_request_help_48)
                        .withBadgeStyle(new BadgeStyle().withTextColor(Color.RED))
                        .withOnDrawerItemClickListener(listener)
                        .withEnabled(menuItemEnable);
                drawerItems.add(requestSupportItem);

                drawerPositionMap.put(DrawerMenuPosition.SUPPORT_REQUEST_FARMER, dynamicDrawerPosition);
                dynamicDrawerPosition++;

                break;
        }


        // Sync
        NavDrawerItem syncItem = new NavDrawerItem();
        // Sync has no fragment, so it gets its own listener rather than the shared one, which
        // would cast a null fragment; each click starts a new ManualSync with this activity as
        // reload listener.
        syncItem.withName(navMenuItems[3])
                .withIcon(R.drawable.ic_sync_100)
                .withOnDrawerItemClickListener((view, position, drawerItem) -> {
                    new ManualSync(this, this);
                    return false;
                });
        drawerItems.add(syncItem);
        drawerPositionMap.put(DrawerMenuPosition.SYNC, dynamicDrawerPosition);
        dynamicDrawerPosition++;

        // Language
        NavDrawerItem languageItem = new NavDrawerItem();
        // Opens the language dialog instead of a fragment.
        languageItem.withName(navMenuItems[4])
                .withIcon(R.drawable.ic_baseline_language_24)
                .withOnDrawerItemClickListener((view, position, drawerItem) -> {

                    showLanguageAlert();

                    return false;
                });
        drawerItems.add(languageItem);
        drawerPositionMap.put(DrawerMenuPosition.LANGUAGE, dynamicDrawerPosition);
        dynamicDrawerPosition++;

        // Log out
        NavDrawerItem logoutItem = new NavDrawerItem();
        logoutItem.withName(navMenuItems[5])
                .withIcon(R.drawable.ic_logout24)
                .withOnDrawerItemClickListener((view, position, drawerItem) -> {

                    logOutUser();

                    return false;
                });
        drawerItems.add(logoutItem);
        // Logout is last, so the counter is not advanced after it.
        drawerPositionMap.put(DrawerMenuPosition.LOGOUT, dynamicDrawerPosition);

        return drawerItems;
    }

    /**
     * Must run after the drawer builder exists and drawerPositionMap is filled, since it looks up
     * positions and updates badges on the builder. Each badge gets its current count at once and a
     * change listener for later updates. Any exception is printed and leaves the remaining badges
     * unset instead of stopping onCreate.
     */
    private void initRealmList() {
        try {
            openRealm();
            switch (Utilities.getUserRole(this)) {
                case DefaultAppUser:
                case StocklerAgronomist:
                    trainingRealms = realm.where(TrainingRealm.class)
                            .equalTo("is_draft", true)
                            .findAll();

                    supportRequestRealms = realm.where(SupportRequestFarmerRealm.class)
                            .isEmpty("reply_tsync_id")
                            .findAll();

                    // Skips the badge when the Training item was not added.
                    if (drawerPositionMap.get(DrawerMenuPosition.TRAINING) != null) {
                        drawerSetUpBuilder.updateSingleMenu(
                                drawerPositionMap.get(DrawerMenuPosition.TRAINING),
                                trainingRealms != null ? trainingRealms.size() : 0);

                        // Realm calls this when the query results change, so the badge follows new
                        // or deleted drafts without any manual refresh.
                        trainingRealms.addChangeListener(results -> {
                            drawerSetUpBuilder.updateSingleMenu(
                                    drawerPositionMap.get(DrawerMenuPosition.TRAINING),
                                    results.size());
                        });
                    }

                    if (drawerPositionMap.get(DrawerMenuPosition.SUPPORT_REQUEST) != null) {
                        drawerSetUpBuilder.updateSingleMenu(
                                drawerPositionMap.get(DrawerMenuPosition.SUPPORT_REQUEST),
                                supportRequestRealms != null ? supportRequestRealms.size() : 0);

                        supportRequestRealms.addChangeListener(results -> {
                            drawerSetUpBuilder.updateSingleMenu(
                                    drawerPositionMap.get(DrawerMenuPosition.SUPPORT_REQUEST),
                                    results.size());
                        });
                    }
                    break;

                case FarmerUser:
                    // findFirst returns null when no record is assigned to the last logged-in
                    // user, for example before the first sync.
                    farmerRegistrationRealm = realm.where(FarmerRegistrationRealm.class)
                            .equalTo("assigned_user",
                                    Utilities.getLastLoginUserId(this))
                            .findFirst();


                    // Uses -1 in place of an id so the query can still be built when the farmer
                    // record is missing; it counts requests whose is_seen equals the Replied
                    // status code.
                    supportRequestFarmerRealms = realm.where(SupportRequestFarmerRealm.class)
                            .equalTo("farmer",
                                    farmerRegistrationRealm != null ? farmerRegistrationRealm.getId() : -1L)
                            .equalTo("is_seen", RequestStatus.Replied.getStatusCode())
                            .findAll();

                    if (drawerPositionMap.get(DrawerMenuPosition.SUPPORT_REQUEST_FARMER) != null) {
                        drawerSetUpBuilder.updateSingleMenu(
                                drawerPositionMap.get(DrawerMenuPosition.SUPPORT_REQUEST_FARMER),
                                supportRequestFarmerRealms != null ? supportRequestFarmerRealms.size() : 0);

                        // The farmer record may arrive later through sync; re-query once farmers change
                        if (farmerRegistrationRealm == null) {
                            // Any change to farmer records re-runs the lookup, so the badge can
                            // follow the farmer once the record arrives.
                            farmerRegistrationRealms = realm.where(FarmerRegistrationRealm.class)
                                    .findAll();
                            farmerRegistrationRealms.addChangeListener(result -> {
                                // Removes listeners from the old results before the field is
                                // replaced, so the old query stops updating the badge.
                                if (supportRequestFarmerRealms != null)
                                    supportRequestFarmerRealms.removeAllChangeListeners();
                                farmerRegistrationRealm = realm.where(FarmerRegistrationRealm.class)
                                        .equalTo("assigned_user",
                                                Utilities.getLastLoginUserId(this))
                                        .findFirst();

                                supportRequestFarmerRealms = realm.where(SupportRequestFarmerRealm.class)
                                        .equalTo("farmer",
                                                farmerRegistrationRealm != null ? farmerRegistrationRealm.getId() : -1L)
                                        .equalTo("is_seen", RequestStatus.Replied.getStatusCode())
                                        .findAll();

                                // The new results get their own listener; the badge changes on
                                // their next update, not on this re-query.
                                supportRequestFarmerRealms.addChangeListener(requestFarmerResults ->
                                        drawerSetUpBuilder.updateSingleMenu(
                                                drawerPositionMap.get(DrawerMenuPosition.SUPPORT_REQUEST_FARMER),
                                                requestFarmerResults.size()));

                            });
                        }

                        // Listener on the results built at setup; it stays until those results are
                        // replaced or the activity is destroyed.
                        supportRequestFarmerRealms.addChangeListener(results -> {
                            drawerSetUpBuilder.updateSingleMenu(
                                    drawerPositionMap.get(DrawerMenuPosition.SUPPORT_REQUEST_FARMER),
                                    results.size());
                        });

                    }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs before setContentView and before the menu strings are read, so any configuration the
     * tool changes applies to the layout and drawer labels; failures are printed and the default
     * configuration is kept.
     */
    private void languageSetUp() {
        try {
            // Language change check
            LanguageChangeTool.checkLanguageConfiguration(getBaseContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns off the RUN_SYNCING preference and cancels the background job before leaving, so
     * syncing does not continue for the logged-out session.
     */
    private void logOutUser() {
        PreferenceDB preferenceDB = new PreferenceDB(this);
        preferenceDB.putBoolean(Utilities.RUN_SYNCING, false);
        JobSchedulerBuilder.cancelBackgroundJob(this);

        Intent intent = new Intent(this, AppLoginActivity.class);
        // NO_HISTORY keeps the login screen out of the back stack once the user leaves it;
        // CLEAR_TOP with NEW_TASK opens it as the top activity, and finish closes this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Opens the shared instance only when none exists or the old one was closed, so repeated calls
     * from both setup methods reuse one Realm.
     */
    private void openRealm() {
        if (realm == null || realm.isClosed()) {
            realm = Realm.getInstance(RealmUtility.getRealmConfig(this));
        }
    }

    /**
     * Reloads whichever drawer fragment is currently shown, as recorded in a static field of
     * NavDrawerFragment; does nothing when none is shown.
     */
    private void reloadFragments() {
        if (NavDrawerFragment.currentParentFragment != null) {
            NavDrawerFragment.currentParentFragment.reload();
        }
    }

    /**
     * Gives fragments the last stored fix, or null before any update.
     */
    @Override
    public Location getUpdatedLocation() {
        return location;
    }

    /**
     * Only request code 999 is handled: an OK result goes to setImagePicker, and cancelled or
     * other result codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 999:
                // get result
                switch (resultCode) {
                    case RESULT_OK:
                        setImagePicker(data);
                        break;
                    case RESULT_CANCELED:
                        break;
                }
                break;
        }
    }

    /**
     * Reads three string extras from the result; only the image path is checked, so the thumbnail
     * path and description are passed on even when absent.
     */
    private void setImagePicker(Intent data) {
        if (data != null && data.getExtras() != null) {
            String imageUri = data.getExtras()
                    .getString("imageDir");
            String thumbnailImageDir = data.getExtras()
                    .getString("thumbnailImageDir");
            String description = data.getExtras()
                    .getString("description");
            if (Validator.isStringValid(imageUri)) {
                iPhotoPicker.setImageUri(imageUri, thumbnailImageDir, description);
            }
        }
    }

    /**
     * Does not call super, so back never closes the activity by default. It closes the drawer and
     * hands the event to the current drawer fragment, if any.
     */
    @Override
    public void onBackPressed() {
        if (drawerSetUpBuilder != null)
            drawerSetUpBuilder.closeDrawer();

        if (NavDrawerFragment.currentParentFragment != null) {
            // Logs the name of the top fragment at error level before passing on the back event.
            Log.e(TAG, NavDrawerFragment.currentParentFragment.getStackTopName());
            NavDrawerFragment.currentParentFragment.onBackEvent();
        }
    }

    /**
     * Order matters: language check, layout, strings and toolbar must exist before the drawer is
     * built, and initRealmList needs the built drawer and position map.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        languageSetUp();
        setContentView(R.layout.activity_main);
        navMenuItems = getResources().getStringArray(R.array.nav_menu_items);
        toolbar = findViewById(R.id.common_app_bar);
        dialogManager = DialogManager.createAlert(getSupportFragmentManager());
        drawerSetUpBuilder = DrawerSetUpBuilder.newBuilder()
                .withAppCompatActivity(this)
                .withToolbar(toolbar)
                .withFragmentContainer(R.id.fragment_container)
                .withNavDrawerItems(initDrawerItems())
                .withSavedInstanceState(savedInstanceState)
                .build();

        // Registers this activity to receive logout events; onTokenInvalidate currently does
        // nothing.
        LogoutHandler.setListener(this);

        // Starts the first sync with this activity as reload listener, so fragments can refresh
        // when data arrives.
        new InitialSync(this, this);

        initRealmList();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Detaches the badge listeners and closes the shared Realm opened by openRealm.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (trainingRealms != null)
            trainingRealms.removeAllChangeListeners();

        if (supportRequestRealms != null)
            supportRequestRealms.removeAllChangeListeners();

        if (supportRequestFarmerRealms != null)
            supportRequestFarmerRealms.removeAllChangeListeners();

        if (realm != null)
            realm.close();
    }

    @Override
    public void onFragmentReload() {
        reloadFragments();
    }

    /**
     * Stores each fix for getUpdatedLocation and logs latitude, longitude and accuracy.
     */
    @Override
    public void onLocationUpdated(Location location) {
        this.location = location;
        Log.i(TAG, "onLocationUpdated-> LAT: " + location.getLatitude() + ", LONG: " + location.getLongitude() + ", Acc: " + location.getAccuracy());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The support action opens the help desk dialog created in onCreate; other items use the
        // default handling.
        if (item.getItemId() == R.id.support) {
            dialogManager.showHelpDesk();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new location source is requested each time the activity resumes, with this activity
        // receiving updates.
        fisLocation = LocationManager.getSmartLocationWithInterval(this, this);
    }

    /**
     * onResume always runs before onStop, so fisLocation is set by the time it is stopped here.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // Stop location updates when the activity stops
        fisLocation.stop();
    }

    /**
     * Token invalidation from LogoutHandler triggers no action here.
     */
    @Override
    public void onTokenInvalidate() {
    }

    /**
     * Registers the receiver for the next photo result handled in setImagePicker; a later call
     * replaces the previous picker.
     */
    public void setPicker(IPhotoPicker iPhotoPicker) {
        this.iPhotoPicker = iPhotoPicker;
    }

    /**
     * Shows a dialog built from two matching arrays, display labels and their language handles;
     * both callbacks are empty, and any exception is printed.
     */
    private void showLanguageAlert() {
        try {
            LanguageChangeTool.showLanguageChangeDialog(
                    this,
                    getResources().getStringArray(R.array.language_menu_items),
                    getResources().getStringArray(R.array.language_menu_handle),
                    R.string.language_change_alert_title,
                    R.string.ok,
                    R.string.cancel,
                    new LanguageChangeListener() {
                        @Override
                        public void onChangedLangage(String language) {

                        }

                        @Override
                        public void noLanguageChange() {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
