package com.dalrovex.syncmanager.sync;

import android.util.Log;

import com.dalrovex.base.model.PhotoRealm;
import com.dalrovex.base.model.realm.BaseLocation;
import com.dalrovex.base.model.realm.BaseRealm;
import com.dalrovex.syncmanager.api.UIUpdateCallback;
import com.dalrovex.syncmanager.api.model.ActionType;
import com.dalrovex.syncmanager.api.model.RequestParams;
import com.dalrovex.syncmanager.api.model.RequestType;
import com.dalrovex.syncmanager.api.model.SyncParams;
import com.dalrovex.syncmanager.api.model.UploadQueries;
import com.dalrovex.syncmanager.utility.SyncUtility;
import com.dalrovex.utilities.data_utility.PreferenceDB;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import io.realm.Realm;
import io.realm.RealmModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Uploads every record of the SyncParams' UploadQueries, one request at a time, in queue order.
 * The subclass sends each request in onNextSyncCall through the app's upload handler, whose
 * success moves on to the next record. A location track of a "chunklocations" queue goes out in
 * parts of LOCATION_CHUNK_SIZE points. Any failure ends the run; what was not sent stays unsynced
 * for the next run.
 */
public abstract class APIUploadSyncManager implements UIUpdateCallback {
    protected static final String TAG = "APIUploadSyncManager";
    public static final String CHUNK_LOCATIONS = "chunklocations";
    public static final int LOCATION_CHUNK_SIZE = 100;

    /**
     * Static, so the running flag is shared by every instance and subclass.
     */
    protected static volatile boolean _isSyncing = false;
    protected Realm realm = null;
    protected volatile List<PendingUpload> apisToCall;
    protected volatile Iterator<PendingUpload> apisToCallIterator;
    protected volatile int _totalAPICalls = 0;
    protected volatile int _completedAPICalls = 0;
    private SyncParams params;

    protected APIUploadSyncManager() {
    }

    /**
     * Sends one upload request (through the app's upload handler, which reports back to this
     * manager).
     */
    public abstract void onNextSyncCall(RequestParams params);

    public void callAPI(SyncParams params) {
        synchronized (APIUploadSyncManager.class) {
            if (_isSyncing) {
                if (params.getCallback() != null)
                    params.getCallback().successOnApiCall("APISyncManager.API_UPLOAD_SYNC_ALREADY_RUNNING", this);
                return;
            }
            _isSyncing = true;
        }
        this.params = params;
        realm = Realm.getInstance(params.getRealmConfiguration());

        // The query results are live: a record marked synced would drop out of them while the run
        // goes on, so the records are listed once here. Their contents are read when each is sent,
        // so ids written back by earlier replies (a farmer's id on its farms) go out with them.
        apisToCall = new ArrayList<>();
        for (UploadQueries query : params.getUploadQueries()) {
            List<RealmModel> records = new ArrayList<RealmModel>(query.getRealmResults());
            for (RealmModel record : records) {
                if (CHUNK_LOCATIONS.equals(query.getIdentifier()) && record instanceof BaseLocation) {
                    int points = ((BaseLocation) record).getLocations().size();
                    int chunks = Math.max(1, (points + LOCATION_CHUNK_SIZE - 1) / LOCATION_CHUNK_SIZE);
                    for (int i = 0; i < chunks; i++)
                        apisToCall.add(new PendingUpload(query, record, i));
                } else {
                    apisToCall.add(new PendingUpload(query, record, -1));
                }
            }
        }
        apisToCallIterator = apisToCall.iterator();
        _totalAPICalls = apisToCall.size();
        _completedAPICalls = 0;

        if (!nextAPICall())
            finish("APISyncManager.API_UPLOAD_SYNC_COMPLETED");
    }

    /**
     * Returns true when a request was handed to onNextSyncCall, or when the next record could not
     * be read and the run was ended as failed; false when nothing is left.
     */
    protected boolean nextAPICall() {
        try {
            if (apisToCallIterator.hasNext()) {
                PendingUpload upload = apisToCallIterator.next();
                Log.i(TAG, "nextAPICall " + upload.query.getApiTitle());
                String url = upload.query.getUrl();
                if (upload.query.getActionType() == ActionType.DELETE && upload.record instanceof BaseRealm
                        && ((BaseRealm) upload.record).getServer_id() > 0)
                    url = url + ((BaseRealm) upload.record).getServer_id() + "/";
                // The reply handler finds the uploaded row by this id.
                if (upload.record instanceof BaseRealm)
                    SyncUtility.TEMP_ID = ((BaseRealm) upload.record).getUnique_Tsync_id();

                Object body = body(upload);
                onNextSyncCall(RequestParams.builder()
                        .withContext(params.getContext())
                        .withUrl(url)
                        .withToken(PreferenceDB.getInstance(params.getContext()).getToken("login_token"))
                        .withImeiNo(SyncUtility.getDeviceId(params.getContext()))
                        .withApkVersion(SyncUtility.getCurrentApk(params.getContext()))
                        .withType(upload.query.getRequestType())
                        .withBody(body)
                        .withMultipartFile(upload.query.getRequestType() == RequestType.PUT_MULTIPART ? photoFile(body) : null)
                        .withCallback(this)
                        .withRealmClassRef(upload.query.getRealmClassReference())
                        .withRealmConfig(params.getRealmConfiguration())
                        .build());
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            finish("APISyncManager.API_UPLOAD_SYNC_FAILED");
            return true;
        }
    }

    /**
     * A detached copy of the record, which Retrofit's Gson writes with its @Expose fields; for a
     * location chunk the copy keeps only that chunk's points.
     */
    private Object body(PendingUpload upload) {
        RealmModel copy = realm.copyFromRealm(upload.record);
        if (upload.chunk >= 0) {
            List<RealmModel> points = ((BaseLocation) copy).getLocations();
            List<RealmModel> all = new ArrayList<>(points);
            int from = upload.chunk * LOCATION_CHUNK_SIZE;
            points.clear();
            points.addAll(all.subList(Math.min(from, all.size()), Math.min(from + LOCATION_CHUNK_SIZE, all.size())));
        }
        return copy;
    }

    /**
     * A photo sent as a file upload: its scalar @Expose fields as text form fields (its location
     * went up with the record it belongs to) and its local file.
     */
    private static RequestParams.MultipartFile photoFile(Object body) {
        Map<String, String> fields = new HashMap<>();
        for (Map.Entry<String, JsonElement> field : new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
                .toJsonTree(body).getAsJsonObject().entrySet())
            if (field.getValue().isJsonPrimitive())
                fields.put(field.getKey(), field.getValue().getAsString());
        return new RequestParams.MultipartFile(fields, new File(((PhotoRealm) body).getLocalFilePath()));
    }

    private void finish(String status) {
        _isSyncing = false;
        if (realm != null) {
            realm.close();
            realm = null;
        }
        if (params.getCallback() != null)
            params.getCallback().successOnApiCall(status, this);
    }

    /**
     * Title of the queue whose record is being sent; null once all are done.
     */
    public String getApiTitle() {
        if (_completedAPICalls < _totalAPICalls)
            return apisToCall.get(_completedAPICalls).query.getApiTitle();
        return null;
    }

    public int getCompletedAPICalls() {
        return _completedAPICalls;
    }

    public int getTotalAPICalls() {
        return _totalAPICalls;
    }

    @Override
    public void successOnApiCall(String status, Object response) {
        _completedAPICalls++;
        if (!nextAPICall()) {
            finish("APISyncManager.API_UPLOAD_SYNC_COMPLETED");
        } else if (realm != null && params.getCallback() != null) {
            params.getCallback().successOnApiCall("APISyncManager.API_UPLOAD_SYNC_NOTCOMPLETED", this);
        }
    }

    /**
     * A refused or failed request ends the run. As with downloads, the failure is reported through
     * successOnApiCall with the FAILED status, which APIBackgroundSync handles.
     */
    @Override
    public void failureOnApiCall(String status, Object response) {
        Log.e(TAG, "FAILED TO UPLOAD SYNC : " + status);
        finish("APISyncManager.API_UPLOAD_SYNC_FAILED");
    }

    @Override
    public void onProgressUpdateCall(int totalModuleApiCalls, int moduleCurrentApiCallNumber) {
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        throw new CloneNotSupportedException();
    }

    /**
     * One request of the run: a record of a queue, or one chunk (from 0) of a location track.
     */
    protected static class PendingUpload {
        final UploadQueries query;
        final RealmModel record;
        final int chunk;

        PendingUpload(UploadQueries query, RealmModel record, int chunk) {
            this.query = query;
            this.record = record;
            this.chunk = chunk;
        }
    }
}
