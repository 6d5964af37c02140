/*
 * Runs a download pass over the APIStatusRealm rows whose flag is false, one request at a time.
 * callAPI takes a static busy flag under a class lock, opens a Realm, snapshots the unflagged rows
 * and starts the first request through nextAPICall. nextAPICall hands a RequestParams to
 * onNextApiCall with this object as callback. Each successOnApiCall flags the finished row and
 * starts the next; when none remain, timestampUpdate is copied into timestamp for every row.
 * failureOnApiCall resets pending rows and ends the run; both ends close the Realm and clear the
 * flag.
 */
package com.dalrovex.syncmanager.sync;

import android.util.Log;

import com.dalrovex.syncmanager.api.UIUpdateCallback;
import com.dalrovex.syncmanager.api.model.RequestParams;
import com.dalrovex.syncmanager.api.model.SyncParams;
import com.dalrovex.syncmanager.api.model.UpdateApis;
import com.dalrovex.syncmanager.realm.APIStatusRealm;
import com.dalrovex.syncmanager.sync.listener.OnNextApiCallListener;
import com.dalrovex.syncmanager.utility.SyncUtility;
import com.dalrovex.utilities.data_utility.PreferenceDB;
import com.dalrovex.utilities.hardware_utility.DeviceUtility;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class APIDownloadSyncManager implements UIUpdateCallback, OnNextApiCallListener {
    protected static final String TAG = "APIDownloadSyncManager";
    /**
     * Static, so at most one download run proceeds across every instance and subclass at a time;
     * set under the class lock in callAPI and cleared at completion or failure.
     */
    protected static volatile boolean _isSyncing = false;
    protected Realm realm = null;
    /**
     * Snapshot of the unflagged rows taken in callAPI; _completedAPICalls indexes into it in the
     * same order the iterator walks it.
     */
    protected volatile List<APIStatusRealm> apisToCall;
    protected volatile Iterator<APIStatusRealm> apisToCallIterator;
    protected volatile int _totalAPICalls = 0;
    protected volatile int _completedAPICalls = 0;
    private SyncParams params;

    protected APIDownloadSyncManager() {

    }

    /**
     * Empty hooks that onProgressUpdateCall calls; subclasses may override them to track progress.
     */
    public void setModuleTotalApiCalls(int totalApiCalls) {
    }

    public void setModuleCurrentApiCallNumber(int currentApiCallNumber) {
    }

    /**
     * For every row still unflagged, copies timestamp into timestampUpdate, one transaction per
     * row. Returns false when no row is unflagged or when a transaction throws; the throwing
     * transaction is cancelled, later rows are left untouched and earlier rows keep their
     * committed change.
     */
    private boolean resetApiStatus(Object response, boolean syncSuccess) {
        RealmResults<APIStatusRealm> insertRealmResults;
        RealmQuery<APIStatusRealm> apiStatusQuery = realm.where(APIStatusRealm.class);
        apiStatusQuery.equalTo("flag", false);
        insertRealmResults = apiStatusQuery.findAll();

        if (insertRealmResults.size() > 0) {
            for (int i = 0; i < insertRealmResults.size(); i++) {
                APIStatusRealm apiStatusObject;
                apiStatusObject = insertRealmResults.get(i);
                if (apiStatusObject != null) {
                    try {
                        realm.beginTransaction();
                        apiStatusObject.setTimestampUpdate(apiStatusObject
                                .getTimestamp());
                        realm.commitTransaction();
                    } catch (Exception e) {
                        e.printStackTrace();
                        realm.cancelTransaction();
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Must run before _completedAPICalls is incremented so getApiTitle still names the request
     * that just succeeded; if no row matches that title, nothing changes.
     */
    private void updateFlagInAPIStatusRealm() {
        RealmQuery<APIStatusRealm> realmQuery;
        APIStatusRealm apiStatusObject;

        realmQuery = realm.where(APIStatusRealm.class);
        realmQuery.equalTo("apiTitle",getApiTitle());
        apiStatusObject = realmQuery.findFirst();

        if (apiStatusObject != null) {
            try {
                realm.beginTransaction();
                apiStatusObject.setFlag(true);
                realm.commitTransaction();
            } catch (Exception e) {
                e.printStackTrace();
                realm.cancelTransaction();
            }
        }
    }

    public void callAPI(SyncParams params) {
        this.params = params;
        synchronized (APIDownloadSyncManager.class) {
            if (_isSyncing) {
                if (params.getCallback() != null)
                    params.getCallback().successOnApiCall( "APISyncManager.API_DOWNLOAD_SYNC_ALREADY_RUNNING", this);
                return;
            }
            _isSyncing = true;
        }
        // Opened only after the busy flag is taken and closed on each path that clears it. Realm
        // instances are tied to the thread that opens them, so the callbacks using realm must run
        // on this thread.
        realm = Realm.getInstance(params.getRealmConfiguration());

        RealmQuery<APIStatusRealm> realmQuery1 = realm.where(APIStatusRealm.class);
        realmQuery1.equalTo("flag", false);

        RealmResults<APIStatusRealm> results = realmQuery1.findAll();

        // Copied into a plain list so positions stay fixed for the whole run while rows are being
        // flagged.
        apisToCall = new ArrayList<APIStatusRealm>(results.size());
        apisToCall.addAll(results);

        apisToCallIterator = apisToCall.iterator();
        _totalAPICalls = apisToCall.size();
        _completedAPICalls = 0;

        boolean nextCallPresent = nextAPICall();

        // No unflagged rows: report completion at once and release the Realm and the busy flag.
        if (!nextCallPresent) {
            if (params.getCallback() != null)
                params.getCallback().successOnApiCall( "APISyncManager.API_DOWNLOAD_SYNC_COMPLETED", this);
            realm.close();
            _isSyncing = false;
        }
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        throw new CloneNotSupportedException();
    }

    @Override
    public void failureOnApiCall(String status, Object response) {
        Log.e(TAG, "FAILED TO DOWNLOAD SYNC : " + status);
        // Failure is reported through the caller's successOnApiCall with the DOWNLOAD_SYNC_FAILED
        // status, which is the form APIBackgroundSync.successOnApiCall checks for.
        resetApiStatus(response, false);
        if (params.getCallback() != null)
            params.getCallback().successOnApiCall( "APISyncManager.API_DOWNLOAD_SYNC_FAILED", this);
        realm.close();
        _isSyncing = false;
    }

    public String getApiTitle() {
        // Returns the title at index _completedAPICalls, the request in flight. For example, with
        // three rows and one success it returns the second row's title, and after all three it
        // returns null.
        if (_completedAPICalls < _totalAPICalls) {
            return apisToCall.get(_completedAPICalls).getApiTitle();
        }
        return null;
    }

    public int getCompletedAPICalls() {
        return _completedAPICalls;
    }

    public int getTotalAPICalls() {
        return _totalAPICalls;
    }

    /**
     * Returns false only when no APIs are left. A title with no entry in the download queries
     * makes apiCall null; the exception it causes is reported through failureOnApiCall and true
     * is returned, so the caller does not complete the run.
     */
    protected boolean nextAPICall() {
        try {
            if (apisToCallIterator.hasNext()) {
                APIStatusRealm apiStatusRealm = apisToCallIterator
                        .next();
                Log.i("nextAPICall", "" + apiStatusRealm.getApiTitle());
                // Request settings are looked up by title in the download query map; the row's
                // stored timestamp goes through SyncUtility.getTimeDiff before it is sent.
                UpdateApis apiCall = params.getDownloadQueries().get(
                        apiStatusRealm.getApiTitle());

                onNextApiCall(RequestParams.builder()
                        .withContext(params.getContext())
                        .withUrl(apiCall.getUrl())
                        .withToken(PreferenceDB
                                .getInstance(params.getContext()).getToken("login_token"))
                        .withImeiNo(DeviceUtility.getDeviceId(params.getContext()))
                        .withApkVersion(SyncUtility.getCurrentApk(params.getContext()))
                        .withTimestamp(SyncUtility.getTimeDiff(apiStatusRealm
                                .getTimestamp()))
                        .withDownloadQueries(params.getDownloadQueries())
                        .withCallback(this)
                        .withRealmClassRef(apiCall.getClassRef())
                        .withRealmConfig(params.getRealmConfiguration())
                        .build()
                );
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            failureOnApiCall(e.toString(), null);
            return true;
        }
    }

    @Override
    public void onProgressUpdateCall(int totalModuleApiCalls, int moduleCurrentApiCallNumber) {
        if (params.getCallback() != null) {
            setModuleCurrentApiCallNumber(moduleCurrentApiCallNumber);
            setModuleTotalApiCalls(totalModuleApiCalls);
        }
    }


    @Override
    public void successOnApiCall(String status, Object response) {
        String callback;
        updateFlagInAPIStatusRealm();
        // For example, with two rows the first success raises the count to 1 and starts the second
        // request. The second raises it to 2, nextAPICall finds nothing left and the run
        // completes.
        _completedAPICalls++;
        if (!nextAPICall()) {
            // Every row in the snapshot gets timestamp from timestampUpdate and flag true, each in
            // its own transaction; a row whose transaction throws is cancelled and the loop goes
            // on.
            for (int i = 0; i < apisToCall.size(); i++) {
                try {
                    realm.beginTransaction();
                    apisToCall.get(i).setTimestamp(
                            apisToCall.get(i).getTimestampUpdate());
                    apisToCall.get(i).setFlag(true);
                    realm.commitTransaction();
                } catch (Exception e) {
                    e.printStackTrace();
                    realm.cancelTransaction();
                }
            }
            callback = "APISyncManager.API_DOWNLOAD_SYNC_COMPLETED";
            realm.close();
            _isSyncing = false;
        } else if (!_isSyncing) {
            // nextAPICall could not go on and has already reported the run as failed.
            return;
        } else {
            // More requests are pending, so the caller gets an intermediate status.
            callback = "APISyncManager.API_DOWNLOAD_SYNC_NOTCOMPLETED";
        }
        if(params.getCallback() != null) params.getCallback().successOnApiCall(callback, this);
    }

}
