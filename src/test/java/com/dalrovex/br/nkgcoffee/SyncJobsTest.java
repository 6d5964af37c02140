/*
 * Checks the first download after login, the manual sync from the drawer, the periodic sync job
 * and the single-run rule of APIBackgroundSync against the test server. Each test arranges records
 * on app.server and in the shared Realm, acts through the UI or the sync classes, then compares
 * the Realm with the server's records. Tests use idleUntil wherever the work finishes in the
 * background. Network loss is simulated by setting the active NetworkInfo to null, and the saved
 * one is put back to restore it. Heard collects the statuses that callAPI reports to each caller.
 */
package com.dalrovex.br.nkgcoffee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.dalrovex.br.nkgcoffee.realm_db.FarmerRegistrationConfigRealm;
import com.dalrovex.br.nkgcoffee.realm_db.FarmerRegistrationRealm;
import com.dalrovex.br.nkgcoffee.realm_db.ProjectConfig;
import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;
import com.dalrovex.br.nkgcoffee.realm_db.RegionsRealm;
import com.dalrovex.br.nkgcoffee.realm_db.support_request.SupportRequestFarmerRealm;
import com.dalrovex.br.nkgcoffee.sync.BrazilSyncManager;
import com.dalrovex.br.nkgcoffee.utility.Utilities;
import com.dalrovex.syncmanager.api.UIUpdateCallback;
import com.dalrovex.syncmanager.api.model.SyncParams;
import com.dalrovex.syncmanager.sync.APIBackgroundSync;
import com.dalrovex.utilities.data_utility.PreferenceDB;
import com.google.gson.JsonObject;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The first download, the manual sync and the periodic job, against the server stand-in (the job tests see the instant upload). */
@RunWith(RobolectricTestRunner.class)
public class SyncJobsTest {

    private AppStart app;

    @Before
    public void setUp() throws Exception {
        app = AppStart.start();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Opens a Realm on the app's own configuration so the test sees the rows the sync wrote;
     * callers close it with try-with-resources.
     */
    private static Realm store(Context context) {
        return Realm.getInstance(RealmUtility.getRealmConfig(context));
    }

    /** What a caller of the background sync hears from it. */
    private static class Heard implements UIUpdateCallback {
        /**
         * Success and failure statuses both go into one list in arrival order, so a test can check
         * the exact sequence a caller heard.
         */
        final List<String> statuses = new ArrayList<>();

        @Override
        public void successOnApiCall(String status, Object response) {
            statuses.add(status);
        }

        @Override
        public void failureOnApiCall(String status, Object response) {
            statuses.add(status);
        }

        /**
         * Progress is ignored; the tests assert only the final statuses.
         */
        @Override
        public void onProgressUpdateCall(int totalModuleApiCalls, int moduleCurrentApiCallNumber) {
        }
    }

    @Test
    public void firstDownloadAfterLoginFillsTheStore() throws Exception {
        // deepCopy leaves the first record untouched, so putting the copy under a new tsync_id
        // gives the server two project configs, hence the expected count of 2.
        JsonObject config = app.server.records("projectconfig").get(0).deepCopy();
        config.addProperty("tsync_id", "projectconfig-2");
        app.server.put("projectconfig", config);
        MainActivity main = app.loginAs("agronomist", "agro123");

        // The FIRST_SYNC preference must be true once the first download has run.
        assertTrue(PreferenceDB.getInstance(main).getBoolean(Utilities.FIRST_SYNC));
        try (Realm realm = store(main)) {
            // Each local table must hold as many rows as the server has records for it; the extra
            // > 0 check stops the region comparison from passing when both sides are empty.
            assertEquals(app.server.records("region").size(), realm.where(RegionsRealm.class).count());
            assertEquals(app.server.records("brazilfarmer").size(), realm.where(FarmerRegistrationRealm.class).count());
            assertEquals(app.server.records("registrationconfig").size(), realm.where(FarmerRegistrationConfigRealm.class).count());
            assertTrue(realm.where(RegionsRealm.class).count() > 0);
            assertEquals(2, realm.where(ProjectConfig.class).count());
        }
        // The logged-in user's help-desk contacts must also be filled by the same download.
        assertTrue(Utilities.getLoggedInUser(main).getHelpDeskRealms().size() > 0);
    }

    @Test
    public void syncFromTheDrawerUploadsCompletedRecordsAndDownloadsChanges() throws Exception {
        MainActivity main = app.loginAs("agronomist", "agro123");
        try (Realm realm = store(main)) {
            realm.executeTransaction(r -> {
                // Marked complete because the test expects completed requests to be uploaded and
                // then flagged as synced.
                SupportRequestFarmerRealm request = r.createObject(SupportRequestFarmerRealm.class, "synced-request");
                request.setComment("Leaves turning yellow");
                request.setComplete(true);
            });
        }
        // The region is renamed with last_updated set to now, so the sync should treat it as
        // changed and download the new name.
        JsonObject region = app.server.records("region").get(0);
        region.addProperty("name", "Sul de Minas (renamed)");
        region.addProperty("last_updated", System.currentTimeMillis());
        app.server.put("region", region);

        AppStart.tapDrawer(main, "Sync");
        // Both conditions must hold together: the request flagged as synced locally and exactly
        // one region carrying the new name.
        AppStart.idleUntil(() -> {
            try (Realm realm = store(main)) {
                SupportRequestFarmerRealm request = realm.where(SupportRequestFarmerRealm.class)
                        .equalTo("tsync_id", "synced-request").findFirst();
                return request.isSync() && realm.where(RegionsRealm.class)
                        .equalTo("name", "Sul de Minas (renamed)").count() == 1;
            }
        });
        // The server must also hold the request under its tsync_id.
        assertTrue(app.server.records("farmerrequest").stream()
                .anyMatch(r -> r.get("tsync_id").getAsString().equals("synced-request")));
    }

    @Test
    public void requestSavedOfflineIsUploadedByThePeriodicSyncOnceTheNetworkIsBack() throws Exception {
        MainActivity main = app.loginAs("farmer", "farmer123");
        // Job 2 must exist after a farmer login, be periodic and target BrazilSyncManager.
        JobInfo job = ((JobScheduler) main.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(2);
        assertNotNull("periodic sync job", job);
        assertTrue(job.isPeriodic());
        assertEquals(BrazilSyncManager.class.getName(), job.getService().getClassName());
        ConnectivityManager network = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so that it can be restored later; setting null makes the
        // device look offline.
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        // A support request saved offline.
        AppStart.tapDrawer(main, "Request support");
        // Opens the new request form, picks the first farm and request type, types the comment,
        // accepts the date picker's default date, then goes next and confirms with the green
        // button.
        AppStart.screen().findViewById(R.id.fabAddSupportRequest).performClick();
        AppStart.idle();
        View form = AppStart.screen();
        ((Spinner) form.findViewById(R.id.sp_farm)).setSelection(0);
        ((Spinner) form.findViewById(R.id.sp_request_type)).setSelection(0);
        ((EditText) form.findViewById(R.id.et_comment)).setText("Pump pressure is low");
        form.findViewById(R.id.iv_date_picker).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.idle();
        form.findViewById(R.id.btn_next).performClick();
        AppStart.idle();
        AppStart.dialogView(main).findViewById(R.id.btn_green).performClick();
        AppStart.idle();

        BooleanSupplier uploaded = () -> app.server.records("farmerrequest").stream()
                .anyMatch(r -> "Pump pressure is low".equals(r.get("comment").getAsString()));
        // The request was saved offline, so it must not have reached the server yet.
        assertFalse(uploaded.getAsBoolean());

        // The network is back and the scheduler runs job 2 (its parameters are not read).
        shadowOf(network).setActiveNetworkInfo(online);
        // onStartJob returning true means the job goes on running in the background, so idleUntil
        // waits for the upload.
        assertTrue(Robolectric.setupService(BrazilSyncManager.class).onStartJob(null));
        AppStart.idleUntil(uploaded);
    }

    @Test
    public void aSecondUserWhoseFirstDownloadCouldNotStartGetsItAtTheNextLogin() throws Exception {
        MainActivity staff = app.loginAs("agronomist", "agro123");
        AppStart.tapDrawer(staff, "Logout");
        Activity login = AppStart.next(staff);
        AppStart.typeLogin(login, "farmer", "farmer123");
        ConnectivityManager network = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // The network is cut right after the farmer's credentials are typed, so the farmer's first
        // download cannot run and the farmer table stays at 0.
        shadowOf(network).setActiveNetworkInfo(null);
        // The store is opened from the activity that the login opened.
        try (Realm realm = store(AppStart.next(login))) {
            assertEquals(0, realm.where(FarmerRegistrationRealm.class).count());
        }

        shadowOf(network).setActiveNetworkInfo(online);
        // With the network back, logging in again as the same farmer must run the missed first
        // download.
        MainActivity main = app.loginAs("farmer", "farmer123");
        try (Realm realm = store(main)) {
            assertTrue(realm.where(FarmerRegistrationRealm.class).count() > 0);
        }
    }

    @Test
    public void aBackgroundSyncAskedForWhileOneRunsLeavesTheResultToTheFirstCaller() throws Exception {
        MainActivity main = app.loginAs("agronomist", "agro123");
        // Both requests go to the one APIBackgroundSync object made from a BrazilSyncManager set
        // up for the test.
        APIBackgroundSync sync = APIBackgroundSync.getInstance(Robolectric.setupService(BrazilSyncManager.class));
        Heard first = new Heard();
        Heard second = new Heard();
        // The second call comes straight after the first, while the first sync is still running.
        sync.callAPI(SyncParams.builder().withContext(main).withCallback(first).build());
        sync.callAPI(SyncParams.builder().withContext(main).withCallback(second).build());

        // Waiting on the first caller is enough, because by then the second must already have its
        // single answer, that a sync is already running.
        AppStart.idleUntil(() -> !first.statuses.isEmpty());
        assertEquals(Collections.singletonList("APISyncManager.API_SYNC_COMPLETED"), first.statuses);
        assertEquals(Collections.singletonList("APISyncManager.API_SYNC_ALREADY_RUNNING"), second.statuses);
    }
}
