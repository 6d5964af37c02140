/*
 * Each test logs in as staff in setUp, writes records straight into the local Realm, runs the
 * drawer's Sync, and then checks the server's records and the local sync flags. The helpers open a
 * short-lived Realm from the app's configuration for each use, and save wraps its work in a single
 * transaction. The cases are a farm that must carry its new farmer's server id, a 150-point track
 * whose points must all be uploaded and flagged, a record sent to a freshly started server that
 * refuses it and stays queued until a run against the original server, and an empty run that ends
 * with one completion toast.
 */
package com.dalrovex.br.nkgcoffee.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalrovex.br.nkgcoffee.AppStart;
import com.dalrovex.br.nkgcoffee.MainActivity;
import com.dalrovex.br.nkgcoffee.realm_db.FarmRegistrationRealm;
import com.dalrovex.br.nkgcoffee.realm_db.FarmerRegistrationRealm;
import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;
import com.dalrovex.br.nkgcoffee.realm_db.farm_mapping.FarmLocation;
import com.dalrovex.br.nkgcoffee.realm_db.farm_mapping.FarmMappingLocationRealm;
import com.dalrovex.br.nkgcoffee.realm_db.support_request.SupportRequestFarmerRealm;
import com.google.gson.JsonObject;

import io.realm.Realm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Upload rules no job test reaches, through the app's login and its drawer Sync against the server
 * stand-in: a new farm goes out with the server id of its new farmer, a long GPS track goes out in
 * parts, a refused run leaves the record queued for the next, and a run with nothing queued ends.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadSyncTest {

    private AppStart app;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        app = AppStart.start();
        main = app.loginAs("agronomist", "agro123");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    //region helpers

    private interface Write {
        /**
         * The body of save's transaction; a method reference adapts it to the Realm.Transaction
         * that executeTransaction takes.
         */
        void on(Realm realm);
    }

    private Realm realm() {
        // Each call opens a new Realm instance, which callers close with try-with-resources.
        return Realm.getInstance(RealmUtility.getRealmConfig(main));
    }

    private void save(Write write) {
        try (Realm realm = realm()) {
            // executeTransaction commits when the body returns normally and cancels the
            // transaction if the body throws.
            realm.executeTransaction(write::on);
        }
    }

    private <T extends io.realm.RealmModel> T local(Class<T> type, String tsyncId) {
        try (Realm realm = realm()) {
            return realm.where(type).equalTo("tsync_id", tsyncId).findFirst();
        }
    }

    private JsonObject serverRecord(String key, String tsyncId) {
        // Returns null when no record has this tsync_id; callers that chain get() on the result
        // expect the record to exist.
        return app.server.records(key).stream()
                .filter(r -> tsyncId.equals(r.get("tsync_id").getAsString())).findFirst().orElse(null);
    }

    /** The drawer's Sync (upload, then download), waited for until its progress dialogs are gone. */
    private void sync() {
        AppStart.tapDrawer(main, "Sync");
        AppStart.idleUntil(() -> !AppStart.downloading(main));
    }

    //endregion

    @Test
    public void farmGoesOutWithTheServerIdOfItsFarmerUploadedBeforeIt() {
        save(realm -> {
            // The second argument of createObject is the primary key value, which local() later
            // finds by tsync_id.
            FarmerRegistrationRealm farmer = realm.createObject(FarmerRegistrationRealm.class, "sync-test-farmer");
            farmer.setName("Carlos Lima");
            farmer.setComplete(true);
            FarmRegistrationRealm farm = realm.createObject(FarmRegistrationRealm.class, "sync-test-farm");
            farm.setName("Sítio Boa Vista");
            // The farm refers to its farmer by the local tsync_id; the server must instead receive
            // the farmer's numeric id, which exists only after the farmer has been uploaded.
            farm.setFarmerTSyncId("sync-test-farmer");
            farm.setComplete(true);
        });

        sync();

        long farmerId = serverRecord("brazilfarmer", "sync-test-farmer").get("id").getAsLong();
        // The farm's farmer field must equal the id the server assigned to the farmer in the same
        // run.
        assertEquals(farmerId, serverRecord("farm", "sync-test-farm").get("farmer").getAsLong());
        assertTrue(local(FarmRegistrationRealm.class, "sync-test-farm").isSync());
    }

    @Test
    public void everyPointOfALongTrackIsSavedAndMarkedSynced() {
        save(realm -> {
            FarmLocation track = realm.createObject(FarmLocation.class, "sync-test-mapping");
            // The index is appended to each coordinate string, so i = 7 gives latitude "-21.17"
            // and longitude "-45.27"; record times differ by 1 ms.
            for (int i = 0; i < 150; i++) {
                FarmMappingLocationRealm point = realm.createObject(FarmMappingLocationRealm.class, "sync-test-point-" + i);
                point.setLatitude("-21.1" + i);
                point.setLongitude("-45.2" + i);
                point.setRecord_time(1700000000000L + i);
                point.setMapping_tsync_id("sync-test-mapping");
                track.getList().add(point);
            }
            track.setCompleted(true);
        });

        sync();

        long saved = app.server.records("farmlocation").stream()
                .filter(point -> point.get("mapping_tsync_id").getAsString().equals("sync-test-mapping")).count();
        // All 150 points with this mapping id must reach the server, so none are lost when the
        // long track is sent in parts.
        assertEquals(150, saved);
        try (Realm realm = realm()) {
            // No point in the whole Realm may still be unsynced, and the track itself must also be
            // flagged.
            assertEquals(0, realm.where(FarmMappingLocationRealm.class).equalTo("sync", false).count());
            assertTrue(realm.where(FarmLocation.class).equalTo("tsync_id", "sync-test-mapping").findFirst().isSync());
        }
    }

    @Test
    public void refusedRunLeavesTheRecordQueuedAndTheNextRunSendsIt() throws Exception {
        save(realm -> {
            SupportRequestFarmerRealm request = realm.createObject(SupportRequestFarmerRealm.class, "sync-test-req");
            request.setComment("Needs a visit");
            request.setComplete(true);
        });
        // A restarted server no longer knows the login's token and refuses the run.
        StubServer restarted = StubServer.start();
        try {
            app.pointAt(restarted.baseUrl());
            sync();
        } finally {
            restarted.stop();
        }
        // After the refused run, the request is still unsynced locally and absent from the server.
        assertFalse(local(SupportRequestFarmerRealm.class, "sync-test-req").isSync());
        assertNull(serverRecord("farmerrequest", "sync-test-req"));

        // Pointing back at the server that issued the token lets the next run send the queued
        // request.
        app.pointAt(app.server.baseUrl());
        sync();
        assertTrue(local(SupportRequestFarmerRealm.class, "sync-test-req").isSync());
        assertEquals("Needs a visit", serverRecord("farmerrequest", "sync-test-req").get("comment").getAsString());
    }

    @Test
    public void runWithNothingQueuedCompletes() {
        // The count is taken first because toasts shown during login may already be recorded.
        int toasts = ShadowToast.shownToastCount();
        sync();
        // Exactly one new toast is shown, and its text is the completion message.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("Data sync completed.", ShadowToast.getTextOfLatestToast());
    }
}
