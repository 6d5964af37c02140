/*
 * Drives the GPS tracking of a farm mapping end to end under Robolectric, then checks the rotation
 * tag set by the camera screen. The tracking test creates a mapping row in Realm, schedules the
 * job and reads the mapping id back from job 1's extras. It then starts RTMJobService with that id
 * and counts FarmMappingLocationRealm rows after each GPS position, including one sent after the
 * service's static id is cleared. It ends by sending the notification's close PendingIntent and
 * checking the running flag, the job, the service and the mapping's stop time. Each test gets a
 * fresh AppStart in setUp, which tearDown stops.
 */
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
import android.view.Surface;

import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;
import com.dalrovex.br.nkgcoffee.realm_db.farm_mapping.FarmMappingLocationRealm;
import com.dalrovex.br.nkgcoffee.realm_db.farm_mapping.FarmMappingRealm;
import com.dalrovex.br.nkgcoffee.rtm_location.configurator.JobSchedulerBuilder;
import com.dalrovex.br.nkgcoffee.rtm_location.service.RTMJobService;
import com.dalrovex.capture.CameraOneActivity;
import com.dalrovex.capture.camera_basic.CameraView;
import com.dalrovex.utilities.data_utility.PreferenceDB;

import io.realm.Realm;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDisplay;

/**
 * GPS tracking for a farm mapping: the tracking job, its service storing the fixes, and its
 * notification's stop; and the camera screen's picture orientation.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest {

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
     * Opens a Realm on the app's own configuration, so the test reads and writes the same store as
     * the code under test; each caller closes it with try-with-resources.
     */
    private static Realm store(Context context) {
        return Realm.getInstance(RealmUtility.getRealmConfig(context));
    }

    @Test
    public void trackingStoresFixesForTheMappingAndStopsFromItsNotification() throws Exception {
        MainActivity main = app.loginAs("agronomist", "agro123");
        Context context = main.getApplicationContext();
        // Fine location is granted before the service starts, since the test expects the service
        // to store location readings.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        try (Realm realm = store(context)) {
            realm.executeTransaction(r -> r.createObject(FarmMappingRealm.class, "tracked-mapping"));
        }
        // As the farm-mapping screen starts a walk.
        PreferenceDB.getInstance(context).putBoolean("farm_mapping_all_ready_running", true);
        JobSchedulerBuilder.scheduleJob(context, "tracked-mapping");
        JobScheduler jobs = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The tracking job is looked up by id 1; its extras must carry the mapping id under
        // farm_mapping_tsync_id, here "tracked-mapping".
        JobInfo job = jobs.getPendingJob(1);
        assertEquals("tracked-mapping", job.getExtras().getString("farm_mapping_tsync_id"));

        // The job starts the service with the mapping id (RTMJobService.triggerLocationService).
        Intent start = new Intent(context, RTMJobService.class)
                .putExtra("farm_mapping_tsync_id", job.getExtras().getString("farm_mapping_tsync_id"));
        // create() then startCommand(0, 1) runs onCreate and onStartCommand with flags 0 and start
        // id 1; the service must already be in the foreground after that.
        ServiceController<RTMJobService> service = Robolectric.buildService(RTMJobService.class, start).create().startCommand(0, 1);
        assertNotNull("foreground notification", shadowOf(service.get()).getLastForegroundNotification());

        AppStart.gpsFix(-21.55, -45.43, 4.7f);
        // The first position, at (-21.55, -45.43) with accuracy 4.7, must end up as exactly one
        // location row for the mapping before the test moves on.
        AppStart.idleUntil(() -> {
            try (Realm realm = store(context)) {
                return realm.where(FarmMappingLocationRealm.class).equalTo("mapping_tsync_id", "tracked-mapping").count() == 1;
            }
        });

        // The system kills the process, then restarts the sticky service in a new one without an intent.
        Field mappingId = RTMJobService.class.getDeclaredField("farmMappingTsyncId");
        mappingId.setAccessible(true);
        // The first null is the target object, which works because the field is static; the second
        // null wipes the id the service held, as a new process would begin with it empty.
        mappingId.set(null, null);
        // A null intent with start id 2 is what the system passes to a sticky service it restarts;
        // the second position must still be filed under "tracked-mapping", bringing the count to
        // 2.
        service.get().onStartCommand(null, 0, 2);
        AppStart.gpsFix(-21.56, -45.44, 4.2f);
        AppStart.idleUntil(() -> {
            try (Realm realm = store(context)) {
                return realm.where(FarmMappingLocationRealm.class).equalTo("mapping_tsync_id", "tracked-mapping").count() == 2;
            }
        });

        // The notification's close button.
        PendingIntent close = PendingIntent.getBroadcast(context, 0,
                new Intent(context, RTMJobService.NotificationCloseButtonHandler.class),
                PendingIntent.FLAG_NO_CREATE);
        assertNotNull("the notification holds the close action", close);
        close.send();
        AppStart.idle();

        // After the close, the running flag is false, job 1 is gone, RTMJobService is the next
        // stopped service and the mapping has a positive stop time.
        assertFalse(PreferenceDB.getInstance(context).getBoolean("farm_mapping_all_ready_running"));
        assertNull("tracking job cancelled", jobs.getPendingJob(1));
        assertEquals(RTMJobService.class.getName(),
                shadowOf(main.getApplication()).getNextStoppedService().getComponent().getClassName());
        try (Realm realm = store(context)) {
            assertTrue(realm.where(FarmMappingRealm.class).equalTo("tsync_id", "tracked-mapping").findFirst().getStop_time() > 0);
        }
    }

    @Test
    public void aPictureTakenInLandscapeIsTaggedToShowUpright() throws Exception {
        // A back camera is mounted at 90 degrees and the display is turned to ROTATION_90; (90 -
        // 90 + 360) % 360 gives the 0 that the picture's rotation parameter must hold.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_90);

        Activity screen = Robolectric.buildActivity(CameraOneActivity.class).setup().get();
        // CameraView keeps its open Camera in a private field named camera, which is read by
        // reflection from the view with id camera.
        Field open = CameraView.class.getDeclaredField("camera");
        open.setAccessible(true);
        Camera camera = (Camera) open.get(screen.findViewById(R.id.camera));
        assertEquals(0, camera.getParameters().getInt("rotation"));
    }
}
