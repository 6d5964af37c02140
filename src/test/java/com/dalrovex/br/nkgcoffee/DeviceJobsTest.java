package com.dalrovex.br.nkgcoffee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrovex.br.nkgcoffee.features.farm_visit.fragments.FarmVisitStart;
import com.dalrovex.br.nkgcoffee.realm_db.FarmerRegistrationRealm;
import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;
import com.dalrovex.br.nkgcoffee.realm_db.farm_mapping.FarmMappingLocationRealm;
import com.dalrovex.br.nkgcoffee.realm_db.farm_mapping.FarmMappingRealm;
import com.dalrovex.br.nkgcoffee.rtm_location.configurator.JobSchedulerBuilder;
import com.dalrovex.br.nkgcoffee.rtm_location.service.RTMJobService;
import com.dalrovex.capture.CameraOneActivity;
import com.dalrovex.menumanager.models.NavDrawerFragment;
import com.dalrovex.utilities.data_utility.PreferenceDB;

import io.realm.Realm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** C5 GPS tracking for a farm mapping and C6 taking a photo, from a logged-in MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest {

    private AppStart app;

    @Before
    public void setUp() throws Exception {
        app = AppStart.start();
    }

    @After
    public void tearDown() {
        ShadowCamera.clearCameraInfo();
        ShadowPausedAsyncTask.reset();
        app.stop();
    }

    private static Realm store(Context context) {
        return Realm.getInstance(RealmUtility.getRealmConfig(context));
    }

    @Test
    public void trackingStoresFixesForTheMappingAndStopsFromItsNotification() throws Exception {
        MainActivity main = app.loginAs("agronomist", "agro123");
        Context context = main.getApplicationContext();
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        try (Realm realm = store(context)) {
            realm.executeTransaction(r -> r.createObject(FarmMappingRealm.class, "c5-mapping"));
        }
        // As the farm-mapping screen starts a walk.
        PreferenceDB.getInstance(context).putBoolean("farm_mapping_all_ready_running", true);
        JobSchedulerBuilder.scheduleJob(context, "c5-mapping");
        JobScheduler jobs = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        JobInfo job = jobs.getPendingJob(1);
        assertEquals("c5-mapping", job.getExtras().getString("farm_mapping_tsync_id"));

        // The job starts the service with the mapping id (RTMJobService.triggerLocationService).
        Intent start = new Intent(context, RTMJobService.class)
                .putExtra("farm_mapping_tsync_id", job.getExtras().getString("farm_mapping_tsync_id"));
        ServiceController<RTMJobService> service = Robolectric.buildService(RTMJobService.class, start).create().startCommand(0, 1);
        assertNotNull("foreground notification", shadowOf(service.get()).getLastForegroundNotification());

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(-21.55);
        fix.setLongitude(-45.43);
        fix.setAccuracy(4.7f);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        AppStart.idleUntil(() -> {
            try (Realm realm = store(context)) {
                return realm.where(FarmMappingLocationRealm.class).equalTo("mapping_tsync_id", "c5-mapping").count() == 1;
            }
        });

        // The notification's close button.
        PendingIntent close = PendingIntent.getBroadcast(context, 0,
                new Intent(context, RTMJobService.NotificationCloseButtonHandler.class),
                PendingIntent.FLAG_NO_CREATE);
        assertNotNull("the notification holds the close action", close);
        close.send();
        AppStart.idle();

        assertFalse(PreferenceDB.getInstance(context).getBoolean("farm_mapping_all_ready_running"));
        assertNull("tracking job cancelled", jobs.getPendingJob(1));
        assertEquals(RTMJobService.class.getName(),
                shadowOf(main.getApplication()).getNextStoppedService().getComponent().getClassName());
        try (Realm realm = store(context)) {
            assertTrue(realm.where(FarmMappingRealm.class).equalTo("tsync_id", "c5-mapping").findFirst().getStop_time() > 0);
        }
    }

    @Test
    public void photoTakenFromTheVisitScreenComesBackToIt() throws Exception {
        MainActivity main = app.loginAs("agronomist", "agro123");
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        String farmer;
        try (Realm realm = store(main)) {
            farmer = realm.where(FarmerRegistrationRealm.class).findFirst().getTsync_id();
        }
        // As the visit list opens a new visit for this farmer.
        NavDrawerFragment.currentParentFragment.addFragment(FarmVisitStart.newInstance(farmer, ""));
        AppStart.idle();

        AppStart.screen().findViewById(R.id.rl_static_photo).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(999, started.requestCode);
        Activity camera = Robolectric.buildActivity(CameraOneActivity.class, started.intent).setup().get();
        camera.findViewById(R.id.ib_capture).performClick();
        AppStart.idle();
        camera.findViewById(R.id.btnSave).performClick();
        assertTrue(camera.isFinishing());
        shadowOf(main).receiveResult(started.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        AppStart.idle();

        RecyclerView photos = AppStart.screen().findViewById(R.id.rv);
        assertEquals(View.VISIBLE, photos.getVisibility());
        assertEquals(1, photos.getAdapter().getItemCount());
    }
}
