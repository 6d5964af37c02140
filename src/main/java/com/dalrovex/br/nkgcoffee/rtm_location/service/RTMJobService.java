/*
 * Records device location fixes for a farm mapping while running as both a scheduled JobService
 * and a started foreground service. A job run passes the mapping id from its extras to a service
 * start and finishes at once. onStartCommand keeps that id in a static field and in the
 * preferences, posts the ongoing notification, and starts or stops location updates based on the
 * "farm_mapping_all_ready_running" preference. Each fix becomes a new FarmMappingLocationRealm row
 * tagged with the current id. The notification's close button reaches the nested receiver, which
 * stamps the mapping's stop time, cancels jobs and clears the running flag.
 */
package com.dalrovex.br.nkgcoffee.rtm_location.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dalrovex.br.nkgcoffee.MainActivity;
import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.application.NkgApplication;
import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;
import com.dalrovex.br.nkgcoffee.realm_db.farm_mapping.FarmMappingLocationRealm;
import com.dalrovex.br.nkgcoffee.realm_db.farm_mapping.FarmMappingRealm;
import com.dalrovex.br.nkgcoffee.rtm_location.configurator.JobSchedulerBuilder;
import com.dalrovex.br.nkgcoffee.rtm_location.receiver.BootCompleteReceiver;
import com.dalrovex.br.nkgcoffee.rtm_location.utils.RTMUtilities;
import com.dalrovex.buzzdroid.utility.UniqueIDGenerator;
import com.dalrovex.smartlocation.location.FisLocation;
import com.dalrovex.smartlocation.utility.LocationManager;
import com.dalrovex.utilities.data_utility.PreferenceDB;

import io.realm.Realm;
import io.realm.RealmQuery;

public class RTMJobService extends JobService {
    private static final String TAG = RTMJobService.class.getSimpleName();
    /**
     * Static so the close-button receiver can read the mapping id the service last received. The
     * id is also kept in the preferences, for a restart with a null intent in a new process.
     */
    private static String farmMappingTsyncId;
    /**
     * Current location source; startLocation stops the old one before replacing it, so each
     * instance keeps at most one active.
     */
    private FisLocation fisLocation;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "Service created");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "Service destroyed");

        /*
         * If the FisLocation was initialized, then stop
         */

        if (fisLocation != null) {
            // Ends updates so no callback goes on writing rows after the service is destroyed.
            fisLocation.stop();
        }
    }

    /**
     * The channel is created before the notification is built because on API 26+ a notification
     * posted to a channel id that does not exist is not shown.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With START_STICKY the system may restart the service with a null intent. The id from the
        // earlier start is then read back from the preferences.
        if (intent != null) {
            farmMappingTsyncId = intent.getStringExtra("farm_mapping_tsync_id");
            // Saved here so a later restart with a null intent can read it back at the else
            // branch.
            PreferenceDB.getInstance(getApplicationContext()).putString("farm_mapping_tsync_id", farmMappingTsyncId);
        } else {
            farmMappingTsyncId = PreferenceDB.getInstance(getApplicationContext()).getString("farm_mapping_tsync_id");
        }
        createNotificationChannel();
        configureForeground();
        manageLocationUpdate();
        return START_STICKY;
    }

    /**
     * Builds the ongoing notification from a custom layout: its close button broadcasts to
     * NotificationCloseButtonHandler, and dismissing it broadcasts to BootCompleteReceiver through
     * the delete intent.
     */
    private void configureForeground() {
        Intent notificationIntent = new Intent(this, MainActivity.class);
        notificationIntent.setAction(RTMUtilities.MAIN_ACTION);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.custom_notification);

        Intent closeIntent = new Intent(this, NotificationCloseButtonHandler.class);
        contentView.setOnClickPendingIntent(R.id.close_notification_button, PendingIntent.getBroadcast(getApplicationContext(), 0, closeIntent, 0));

        Bitmap icon = BitmapFactory.decodeResource(getResources(),R.drawable.ic_icon_buzzdroid);
        Intent hideIntent = new Intent(this, BootCompleteReceiver.class);
        PendingIntent pendingIntentHide = PendingIntent.getBroadcast(this.getApplicationContext(), 0, hideIntent, 0);

        // This channel id must match the one registered in createNotificationChannel.
        Notification notification = new NotificationCompat.Builder(this,  "com.dalrovex.brazil.coffee")
                .setContentTitle("Brazil Coffee")
                .setTicker("Brazil Coffee")
                .setContentText("Brazil Coffee")
                .setSmallIcon(R.drawable.ic_icon_buzzdroid)
                .setLargeIcon(Bitmap.createScaledBitmap(icon, 128, 128, false))
                .setContent(contentView)
                .setDeleteIntent(pendingIntentHide)
                .setOngoing(true).build();
        // Each onStartCommand reuses id 101, so a repeated start replaces the existing
        // notification instead of adding a second one.
        startForeground(101, notification);
    }

    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel("com.dalrovex.brazil.coffee", "Brazil Coffee", importance);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * The preference flag decides the outcome: true restarts updates, false stops any running
     * source. The close-button receiver sets it to false. Exceptions are caught so a failure here
     * does not abort onStartCommand.
     */
    private void manageLocationUpdate() {
        try {
            boolean alreadyAdded = PreferenceDB.getInstance(getApplicationContext()).getBoolean("farm_mapping_all_ready_running");
            if (alreadyAdded) {
                startLocation();
            } else if (fisLocation != null) {
                fisLocation.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queues an asynchronous insert of one row per fix, keyed by a fresh UniqueIDGenerator id and
     * marked completed and unsynced. Latitude and longitude are stored as strings, and accuracy is
     * cut to an int (12.7 m becomes 12).
     */
    private void saveToRealm(Context context, Location location) {
        Realm realm = Realm.getInstance(RealmUtility.getRealmConfig(context));
        try {
            realm.executeTransactionAsync(realm1 -> {
                FarmMappingLocationRealm farmMappingLocation = realm1.createObject(FarmMappingLocationRealm.class,
                        UniqueIDGenerator.getInstance(context).getUniqueId());
                // The static id is read when the transaction body runs, so it is whatever value is
                // current at that moment.
                farmMappingLocation.setMapping_tsync_id(farmMappingTsyncId);
                farmMappingLocation.setLatitude(location.getLatitude() + "");
                farmMappingLocation.setLongitude(location.getLongitude() + "");
                farmMappingLocation.setAccuracy((int) location.getAccuracy());
                farmMappingLocation.setRecord_time(System.currentTimeMillis());
                farmMappingLocation.setComment(RTMUtilities.getDeviceInfo(context));
                farmMappingLocation.setBattery_status(RTMUtilities.getBatteryPercentage(RTMJobService.this));
                farmMappingLocation.setCompleted(true);
                farmMappingLocation.setSynced(false);
            }, () -> {

            }, error -> {
                error.printStackTrace();
            });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realm.close();
        }
    }

    /**
     * Static nested so the system can create it from the notification broadcast without a service
     * instance; it reaches the mapping id through the static field.
     */
    public static class NotificationCloseButtonHandler extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateFarmMapping(context);
            // Cancelling the jobs keeps a scheduled run from starting the service again after the
            // user closed tracking.
            JobSchedulerBuilder.cancelAllJobs(context);
            // With the flag false, any later onStartCommand stops location updates instead of
            // starting them.
            PreferenceDB.getInstance(context).putBoolean("farm_mapping_all_ready_running",false);
            if (applicationInForeground(context)) {
                sendLocalBroadcast(context);
            }
            Toast.makeText(context, context.getString(R.string.tracking_notification_close), Toast.LENGTH_SHORT).show();
        }

        /**
         * @return true if application's first activity is running in foreground
         */
        private boolean applicationInForeground(Context context) {
            // Reads only the first entry of the running process list and compares its process name
            // with this package name, ignoring case.
            ActivityManager.RunningAppProcessInfo appProcessInfo = ((ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE))
                    .getRunningAppProcesses().get(0);
            return appProcessInfo.processName
                    .equalsIgnoreCase(context.getPackageName());
        }

    }

    /**
     * Posts "notification-close-actions" with "bundle_key_farm_mapping_stop" set to true; only
     * receivers registered with LocalBroadcastManager in this process get it.
     */
    private static void sendLocalBroadcast(Context context) {
        Log.d("sender", "Broadcasting message");
        Intent intent = new Intent("notification-close-actions");
        intent.putExtra("bundle_key_farm_mapping_stop", true);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Stopping the previous source first keeps repeated starts from stacking listeners. The source
     * uses the application context from NkgApplication, and every update is saved through
     * saveToRealm.
     */
    private void startLocation() {
        if (fisLocation != null) {
            fisLocation.stop();
        }
        fisLocation = LocationManager.getSmartLocationWithInterval(NkgApplication.getAppContext(), location -> {
            Log.i(TAG, "onLocationUpdated-> " + location.getLatitude() + "\n" + location.getLongitude() + "\n" + location.getAccuracy());
            saveToRealm(getApplicationContext(), location);
        });
    }

    /**
     * Runs a synchronous transaction that sets the stop time on the first FarmMappingRealm whose
     * tsync_id equals the static id. If no row matches, nothing is written. The Realm is closed in
     * finally even when the transaction throws.
     */
    private static void updateFarmMapping(Context context) {
        Realm realm = Realm.getInstance(RealmUtility.getRealmConfig(context));
        try {
        realm.executeTransaction(realm1 -> {
            RealmQuery<FarmMappingRealm> farmCollectionRealmRealmQuery = realm1.where(FarmMappingRealm.class);
            farmCollectionRealmRealmQuery.equalTo("tsync_id", farmMappingTsyncId);
            FarmMappingRealm farmMappingRealm = farmCollectionRealmRealmQuery.findFirst();
            if (farmMappingRealm != null) {
                farmMappingRealm.setStop_time(System.currentTimeMillis());
            }
        });
        } finally {
            realm.close();
        }
    }

    /**
     * Returning true tells the system the work is still in progress; triggerLocationService ends
     * it with jobFinished before this method returns.
     */
    @Override
    public boolean onStartJob(JobParameters params) {
        Log.d(TAG, "Start job: jobStarted");
        triggerLocationService(params);
        return true;
    }

    /**
     * Returning true asks the system to reschedule a job that is stopped before it finishes.
     */
    @Override
    public boolean onStopJob(JobParameters params) {
        Log.d(TAG, "onStopJob: jobStopped");
        return true;
    }

    /**
     * Starts this class as a service with the mapping id taken from the job extras. jobFinished
     * runs in finally, so the job is released without rescheduling even if reading the extras or
     * starting the service throws.
     */
    public void triggerLocationService(JobParameters jobParameters) {
        try {
            Intent runService = new Intent(this, RTMJobService.class);
            runService.putExtra("farm_mapping_tsync_id",
                    jobParameters.getExtras().getString("farm_mapping_tsync_id"));
            startService(runService);
            Log.d(TAG, "before Completing: intent executed");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            jobFinished(jobParameters, false);
            Log.d(TAG, "completeJob: jobFinished");
        }
    }
}
