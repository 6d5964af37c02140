package com.dalrovex.br.nkgcoffee.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.dalrovex.br.nkgcoffee.application.NkgApplication;
import com.dalrovex.br.nkgcoffee.realm_db.FarmRegistrationRealm;
import com.dalrovex.br.nkgcoffee.realm_db.FarmerRegistrationRealm;
import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;
import com.dalrovex.br.nkgcoffee.realm_db.farm_mapping.FarmLocation;
import com.dalrovex.br.nkgcoffee.realm_db.farm_mapping.FarmMappingLocationRealm;
import com.dalrovex.br.nkgcoffee.realm_db.support_request.SupportRequestFarmerRealm;
import com.dalrovex.syncmanager.api.LogoutHandler;
import com.dalrovex.syncmanager.api.UIUpdateCallback;
import com.dalrovex.syncmanager.api.model.SyncParams;
import com.dalrovex.syncmanager.api.retrofit.APIHandler;
import com.dalrovex.syncmanager.sync.InstantSync;
import com.dalrovex.utilities.data_utility.PreferenceDB;
import com.dalrovex.utilities.network_utility.BaseUrlUtility;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import io.realm.Realm;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/**
 * Upload sync as the app runs it (InstantSync after a save, the manual sync's upload run) against
 * the server stand-in, and the rules it rests on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NkgApplication.class)
public class UploadSyncTest {

    private static final String COMPLETED = "APISyncManager.API_UPLOAD_SYNC_COMPLETED";
    private static final String FAILED = "APISyncManager.API_UPLOAD_SYNC_FAILED";

    private StubServer server;
    private Context context;
    private final List<String> statuses = new ArrayList<>();

    /** Hears an upload run the way ManualSync does; keeps the statuses that end a run. */
    private final UIUpdateCallback recorder = new UIUpdateCallback() {
        @Override
        public void successOnApiCall(String status, Object response) {
            if (!status.equals("APISyncManager.API_UPLOAD_SYNC_NOTCOMPLETED"))
                statuses.add(status);
        }

        @Override
        public void failureOnApiCall(String status, Object response) {
            statuses.add(status);
        }

        @Override
        public void onProgressUpdateCall(int total, int current) {
        }
    };

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = StubServer.start();
        pointAt(server.baseUrl());
        // Each test has a new Application; this singleton would keep an earlier test's context.
        setStatic(BrazilInstantSync.class, "instance", null);
        PreferenceDB.getInstance(context).putString("login_token", "Token " + login());
    }

    @After
    public void tearDown() {
        LogoutHandler.setListener(null);
        server.stop();
    }

    @Test
    public void savedSupportRequestIsUploadedMergedBackAndMarkedSynced() throws Exception {
        save(realm -> {
            SupportRequestFarmerRealm request = realm.createObject(SupportRequestFarmerRealm.class, "sync-test-req-1");
            request.setComment("Leaf rust on the lower plot");
            request.setRequest_type("Visit");
            request.setRequest_time(1700000000000L);
            request.setIs_seen(0L);
            request.setComplete(true);
            request.setSync(false);
        });

        new InstantSync(context, BrazilInstantSync.getInstance(context)).startSync();
        idleUntil(() -> supportRequest("sync-test-req-1").isSync());

        JsonObject sent = serverRecord("farmerrequest", "sync-test-req-1");
        assertNotNull("the record reached the server", sent);
        assertEquals("Leaf rust on the lower plot", sent.get("comment").getAsString());
        SupportRequestFarmerRealm local = supportRequest("sync-test-req-1");
        assertEquals("server id merged back", sent.get("id").getAsLong(), (long) local.getId());
        assertEquals(0L, (long) local.getLast_updated());
    }

    @Test
    public void farmGoesOutWithTheServerIdOfItsFarmerUploadedBeforeIt() throws Exception {
        save(realm -> {
            FarmerRegistrationRealm farmer = realm.createObject(FarmerRegistrationRealm.class, "sync-test-farmer");
            farmer.setName("Carlos Lima");
            farmer.setComplete(true);
            FarmRegistrationRealm farm = realm.createObject(FarmRegistrationRealm.class, "sync-test-farm");
            farm.setName("Sítio Boa Vista");
            farm.setFarmerTSyncId("sync-test-farmer");
            farm.setComplete(true);
        });

        runUpload();

        assertEquals(COMPLETED, statuses.get(0));
        long farmerId = serverRecord("brazilfarmer", "sync-test-farmer").get("id").getAsLong();
        assertEquals(farmerId, serverRecord("farm", "sync-test-farm").get("farmer").getAsLong());
        try (Realm realm = realm()) {
            FarmRegistrationRealm farm = realm.where(FarmRegistrationRealm.class).equalTo("tsync_id", "sync-test-farm").findFirst();
            assertTrue(farm.isSync());
        }
    }

    @Test
    public void everyPointOfALongTrackIsSavedAndMarkedSynced() throws Exception {
        save(realm -> {
            FarmLocation track = realm.createObject(FarmLocation.class, "sync-test-mapping");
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

        runUpload();

        assertEquals(COMPLETED, statuses.get(0));
        long saved = server.records("farmlocation").stream()
                .filter(point -> point.get("mapping_tsync_id").getAsString().equals("sync-test-mapping")).count();
        assertEquals(150, saved);
        try (Realm realm = realm()) {
            assertEquals(0, realm.where(FarmMappingLocationRealm.class).equalTo("sync", false).findAll().size());
            assertTrue(realm.where(FarmLocation.class).findFirst().isSync());
        }
    }

    @Test
    public void replyWithoutSuccessFailsTheRunAndTheRecordIsSentAgainNextTime() throws Exception {
        saveSupportRequest("sync-test-req-2");
        HttpServer refusing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        refusing.createContext("/", exchange -> {
            byte[] reply = "{\"success\": false}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        refusing.start();
        try {
            pointAt("http://127.0.0.1:" + refusing.getAddress().getPort());
            runUpload();
        } finally {
            refusing.stop(0);
        }
        assertEquals(FAILED, statuses.get(0));
        assertFalse(supportRequest("sync-test-req-2").isSync());

        statuses.clear();
        pointAt(server.baseUrl());
        runUpload();
        assertEquals(COMPLETED, statuses.get(0));
        assertTrue(supportRequest("sync-test-req-2").isSync());
    }

    @Test
    public void refusedTokenFailsTheRunAndTellsTheLogoutListener() throws Exception {
        saveSupportRequest("sync-test-req-3");
        PreferenceDB.getInstance(context).putString("login_token", "Token not-a-token");
        boolean[] told = {false};
        LogoutHandler.setListener(() -> told[0] = true);

        runUpload();

        assertEquals(FAILED, statuses.get(0));
        assertTrue(told[0]);
        assertFalse(supportRequest("sync-test-req-3").isSync());
        assertEquals(null, serverRecord("farmerrequest", "sync-test-req-3"));
    }

    @Test
    public void emptyQueueCompletesAtOnceWithoutARequest() {
        BrazilAPIUploadSyncManager manager = BrazilAPIUploadSyncManager.getInstance();
        manager.callAPI(uploadParams());

        assertEquals(1, statuses.size());
        assertEquals(COMPLETED, statuses.get(0));
        assertEquals(0, manager.getTotalAPICalls());
    }

    //region helpers

    private interface Write {
        void on(Realm realm);
    }

    private Realm realm() {
        return Realm.getInstance(RealmUtility.getRealmConfig(context));
    }

    private void save(Write write) {
        try (Realm realm = realm()) {
            realm.executeTransaction(write::on);
        }
    }

    private void saveSupportRequest(String tsyncId) {
        save(realm -> {
            SupportRequestFarmerRealm request = realm.createObject(SupportRequestFarmerRealm.class, tsyncId);
            request.setComment("Needs a visit");
            request.setComplete(true);
        });
    }

    private SupportRequestFarmerRealm supportRequest(String tsyncId) {
        try (Realm realm = realm()) {
            return realm.where(SupportRequestFarmerRealm.class).equalTo("tsync_id", tsyncId).findFirst();
        }
    }

    private JsonObject serverRecord(String key, String tsyncId) {
        for (JsonObject record : server.records(key)) {
            if (tsyncId.equals(record.get("tsync_id").getAsString()))
                return record;
        }
        return null;
    }

    /** The manual sync's upload run, waited for until it reports its end. */
    private void runUpload() throws InterruptedException {
        BrazilAPIUploadSyncManager.getInstance().callAPI(uploadParams());
        idleUntil(() -> !statuses.isEmpty());
    }

    private SyncParams uploadParams() {
        return SyncParams.builder()
                .withContext(context)
                .withRealmConfig(RealmUtility.getRealmConfig(context))
                .withUploadQueries(SyncUtil.getQueryList())
                .withCallback(recorder)
                .build();
    }

    /** Runs the main looper, where the replies are delivered, until done (at most ~10 s). */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Retrofit is built once with the base URL of that moment; a new URL needs a new one. */
    private static void pointAt(String baseUrl) throws Exception {
        BaseUrlUtility.setBaseUrl(baseUrl);
        setStatic(APIHandler.class, "restAdapter", null);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private String login() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + "/api/login/").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write("{\"username\": \"agronomist\", \"password\": \"agro123\"}".getBytes(StandardCharsets.UTF_8));
        }
        String reply = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        return JsonParser.parseString(reply).getAsJsonObject().get("token").getAsString();
    }

    //endregion
}
