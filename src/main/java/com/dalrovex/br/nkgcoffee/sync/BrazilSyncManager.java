/*
 * Runs as the app's Android sync service. On each start command it enables a connection monitor,
 * and the inherited SyncManager hooks start status, download and upload requests, each built with
 * the app's Realm configuration and a query list from SyncUtil. When the network comes back and
 * the RUN_SYNCING preference is true, it cancels the background job and schedules it again.
 */
package com.dalrovex.br.nkgcoffee.sync;

import android.content.Intent;
import android.util.Log;

import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;
import com.dalrovex.br.nkgcoffee.rtm_location.configurator.JobSchedulerBuilder;
import com.dalrovex.syncmanager.api.UIUpdateCallback;
import com.dalrovex.syncmanager.api.handler.GenericUpdateStatusApiHandler;
import com.dalrovex.syncmanager.api.model.RequestParams;
import com.dalrovex.syncmanager.api.model.SyncParams;
import com.dalrovex.syncmanager.network.ConnectionStateMonitor;
import com.dalrovex.syncmanager.sync.SyncManager;
import com.dalrovex.syncmanager.utility.SyncUtility;
import com.dalrovex.utilities.data_utility.PreferenceDB;

public class BrazilSyncManager extends SyncManager {

    private static final String TAG = BrazilSyncManager.class.getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG,"onCreate service called");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A new monitor is created and enabled on every start command, and enable is given this
        // service.
        ConnectionStateMonitor connectionStateMonitor = new ConnectionStateMonitor(this);
        connectionStateMonitor.enable(this);
        // START_STICKY asks Android to recreate the service after the system kills it.
        return START_STICKY;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG,"service destroy");
    }

    @Override
    public void onUpdateStatusCall(UIUpdateCallback callback) {

        // The status request is sent with the token stored under "login_token", the device id, the
        // current APK version, the timestamp "0" and no Realm class, together with the same
        // download query list that onDownloadCall uses.
        GenericUpdateStatusApiHandler.getInstance().callAPI(RequestParams
                .builder()
                .withContext(getApplicationContext())
                .withUrl("/api/status/?search=1&disable_pagination=1")
                .withToken(PreferenceDB.getInstance(this).getToken("login_token"))
                .withImeiNo(SyncUtility.getDeviceId(this))
                .withApkVersion(SyncUtility.getCurrentApk(this))
                .withTimestamp("0")
                .withDownloadQueries(SyncUtil.getDownloadApiList())
                .withCallback(callback)
                .withRealmClassRef(null)
                .withRealmConfig(RealmUtility.getRealmConfig(this))
                .build());

    }

    @Override
    public void onNetworkConnected() {

        PreferenceDB preferenceDB = PreferenceDB.getInstance(this);
        // When the preference is false nothing happens here; when it is true the job is cancelled
        // first and then scheduled, so each reconnect restarts it.
        if(preferenceDB.getBoolean(SyncUtility.RUN_SYNCING)){
            JobSchedulerBuilder.cancelBackgroundJob(getApplicationContext());
            JobSchedulerBuilder.scheduleBackgroundJob(getApplicationContext());
        }

    }

    @Override
    public void onDownloadCall(UIUpdateCallback callback) {

        // Download and upload build the same SyncParams shape with this service as context;
        // download passes SyncUtil's download API list, and upload passes its query list.
        BrazilAPIDownlodSyncManager.getInstance().callAPI(SyncParams
                .builder()
                .withContext(this)
                .withRealmConfig(RealmUtility.getRealmConfig(this))
                .withDownloadQueries(SyncUtil.getDownloadApiList())
                .withCallback(callback)
                .build());

    }

    @Override
    public void onUploadCall(UIUpdateCallback callback) {

        BrazilAPIUploadSyncManager.getInstance().callAPI(SyncParams
                .builder()
                .withContext(this)
                .withRealmConfig(RealmUtility.getRealmConfig(this))
                .withUploadQueries(SyncUtil.getQueryList())
                .withCallback(callback)
                .build());

    }

}
