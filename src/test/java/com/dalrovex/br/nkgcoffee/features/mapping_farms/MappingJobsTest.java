package com.dalrovex.br.nkgcoffee.features.mapping_farms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrovex.br.nkgcoffee.AppStart;
import com.dalrovex.br.nkgcoffee.MainActivity;
import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;
import com.dalrovex.br.nkgcoffee.realm_db.farm_mapping.FarmMappingLocationRealm;
import com.dalrovex.br.nkgcoffee.realm_db.farm_mapping.FarmMappingRealm;
import com.dalrovex.br.nkgcoffee.rtm_location.service.RTMJobService;
import com.dalrovex.utilities.data_utility.PreferenceDB;
import com.google.gson.JsonObject;

import io.realm.Realm;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

/**
 * Mapping a plot's boundary by walking it, from the farmer card: Start mapping schedules the
 * tracking job, whose service stores the phone's GPS fixes for the mapping; stopped and described,
 * the mapping is saved with them and uploaded. A reboot during a walk goes on with its mapping. A
 * mapping the server has drawn opens its map with the login token, and can be deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class MappingJobsTest {

    private AppStart app;
    private MainActivity main;
    private ServiceController<RTMJobService> tracking;

    @Before
    public void setUp() throws Exception {
        app = AppStart.start();
        main = app.loginAs("agronomist", "agro123");
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    //region helpers

    /** Farmers → Sul de Minas → João Pereira → Next → Farm mapping: the farmer's mapping list. */
    private void openMappings() {
        AppStart.openFromFarmerCard(main, "Sul de Minas", "João Pereira", R.id.btn_farm_mapping);
    }

    /** The row of the mapping list that shows this plot. */
    private static View mappingRow(String plot) {
        RecyclerView list = AppStart.screen().findViewById(R.id.rv_mapping);
        for (int i = 0; i < list.getChildCount(); i++)
            if (AppStart.visibleTexts(list.getChildAt(i)).contains(plot))
                return list.getChildAt(i);
        throw new AssertionError("no mapping of " + plot);
    }

    /**
     * A new mapping of Fazenda Boa Vista's Talhão 2, started; then the tracking job runs and starts
     * the service with the job's mapping id (RTMJobService.triggerLocationService). Returns that id.
     */
    private String startWalk() {
        AppStart.click(AppStart.screen(), R.id.fab_new_mapping);
        View form = AppStart.screen();
        ((Spinner) form.findViewById(R.id.spFarm)).setSelection(0);
        AppStart.idle();
        ((Spinner) form.findViewById(R.id.spPlot)).setSelection(1);
        AppStart.idle();
        AppStart.click(form, R.id.btnMapping);
        String mapping = ((JobScheduler) main.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(1)
                .getExtras().getString("farm_mapping_tsync_id");
        tracking = Robolectric.buildService(RTMJobService.class,
                new Intent(main, RTMJobService.class).putExtra("farm_mapping_tsync_id", mapping)).create().startCommand(0, 1);
        return mapping;
    }

    private static Realm store() {
        return Realm.getInstance(RealmUtility.getRealmConfig(AppStart.screen().getContext()));
    }

    private static long fixesOf(String mapping) {
        try (Realm realm = store()) {
            return realm.where(FarmMappingLocationRealm.class).equalTo("mapping_tsync_id", mapping).count();
        }
    }

    /** A minute on, the phone's GPS reports a fix; waits until it is stored for the mapping. */
    private void walk(String mapping, double latitude) {
        long before = fixesOf(mapping);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        fix.setLatitude(latitude);
        fix.setLongitude(-45.43);
        fix.setAccuracy(4);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        AppStart.idleUntil(() -> fixesOf(mapping) == before + 1);
    }

    /** Start mapping on the walked plot offers to stop; then a description and Next save the mapping. */
    private void stopAndSave(String description) {
        AppStart.click(AppStart.screen(), R.id.btnMapping);
        AppStart.click(AppStart.dialogView(main), R.id.btn_green);
        ((EditText) AppStart.screen().findViewById(R.id.etDescriptions)).setText(description);
        AppStart.click(AppStart.screen(), R.id.btnNext);
    }

    private JsonObject serverRecord(String collection, String tsyncId) {
        return app.server.records(collection).stream()
                .filter(r -> tsyncId.equals(r.get("tsync_id").getAsString())).findFirst().orElse(null);
    }

    private long serverFixesOf(String mapping) {
        return app.server.records("farmlocation").stream()
                .filter(p -> mapping.equals(p.get("mapping_tsync_id").getAsString())).count();
    }

    /** The phone restarts: the tracking service ends with the app's process, then BOOT_COMPLETED comes. */
    private void reboot() {
        if (tracking != null)
            tracking.destroy();
        ReflectionHelpers.setStaticField(RTMJobService.class, "farmMappingTsyncId", null);
        shadowOf(main.getApplication()).clearStartedServices();
        main.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        AppStart.idle();
    }

    //endregion

    @Test
    public void plotIsWalkedStoppedAndSavedWithItsFixesAndUploaded() throws Exception {
        openMappings();
        String mapping = startWalk();
        walk(mapping, -21.551);
        // The tracking job runs again during the walk and starts the running service once more.
        tracking.startCommand(0, 2);
        walk(mapping, -21.552);
        stopAndSave("North boundary along the road");

        AppStart.idleUntil(() -> serverRecord("farmmapping", mapping) != null && serverFixesOf(mapping) == 2);
        JsonObject uploaded = serverRecord("farmmapping", mapping);
        assertEquals(2, uploaded.get("plot_id").getAsLong());
        assertEquals(2, uploaded.get("num_of_points").getAsLong());
        assertEquals("North boundary along the road", uploaded.get("comment").getAsString());
        try (Realm realm = store()) {
            FarmMappingRealm saved = realm.where(FarmMappingRealm.class).equalTo("tsync_id", mapping).findFirst();
            assertTrue(saved.isCompleted());
            assertEquals(Long.valueOf(2), saved.getNum_of_points());
        }
        // Back on the list, beside the server's mapping of Talhão 1; the server has not drawn it yet.
        assertTrue(AppStart.visibleTexts(mappingRow("Talhão 2")).contains("Map not added"));
    }

    @Test
    public void rebootDuringAWalkGoesOnWithItsMappingAndOneWithoutAWalkStartsNothing() throws Exception {
        openMappings();
        String mapping = startWalk();
        reboot();
        Intent restart = shadowOf(main.getApplication()).getNextStartedService();
        tracking = Robolectric.buildService(RTMJobService.class, restart).create().startCommand(0, 1);
        walk(mapping, -21.553);
        stopAndSave("Walked across a restart");
        AppStart.idleUntil(() -> serverFixesOf(mapping) == 1);

        reboot();
        assertNull(shadowOf(main.getApplication()).getNextStartedService());
    }

    @Test
    public void drawnMappingOpensItsMapWithTheLoginTokenAndIsDeleted() throws Exception {
        openMappings();
        AppStart.click(mappingRow("Talhão 1"), R.id.headerlayout);
        AppStart.click(AppStart.screen(), R.id.btn_open_map);
        WebView map = AppStart.screen().findViewById(R.id.web_view_map);
        assertTrue(shadowOf(map).getLastLoadedUrl().endsWith("/farm-mapping-polygon/1/"));
        assertEquals(PreferenceDB.getInstance(main).getToken("login_token"),
                shadowOf(map).getLastAdditionalHttpHeaders().get("Authorization"));

        AppStart.click(AppStart.screen(), R.id.btn_back);
        AppStart.click(AppStart.screen(), R.id.btn_back);
        AppStart.click(mappingRow("Talhão 1"), R.id.iv_delete);
        AppStart.click(AppStart.dialogView(main), R.id.btn_green);
        AppStart.idleUntil(() -> serverRecord("farmmapping", "mapping-1") == null);
        assertEquals(View.VISIBLE, AppStart.screen().findViewById(R.id.tv_no_data).getVisibility());
    }
}
