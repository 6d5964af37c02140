package com.dalrovex.syncmanager.sync;

import android.util.Log;

import com.dalrovex.syncmanager.api.UIUpdateCallback;
import com.dalrovex.syncmanager.api.handler.GenericUpdateStatusApiHandler;
import com.dalrovex.syncmanager.api.model.SyncParams;
import com.dalrovex.syncmanager.sync.listener.OnBackgroundSyncListener;

/**
 * This class will upload and then download all APIs in sequential manner
 *
 * IMPORTANT - Application can use only one instance of APIBackgroundSync class. Multiple instances can make the
 * logic to go wrong completely.
 *
 */


public class APIBackgroundSync implements UIUpdateCallback {

    /**
     * Once created, the instance keeps its first listener; later getInstance listeners are
     * ignored.
     */
    private static APIBackgroundSync singleton;
    private final static String TAG = "APIBackgroundSync";
    private OnBackgroundSyncListener listener;
    private SyncParams params;
    /**
     * Indexed by currentApiCallNumber for log lines; holds names for steps 0 and 1 only.
     */
    private final String[] APICALLS = {"APIUploadSyncManager", "APIDownloadSyncManager"};

    /** Maintain API call flow status */
    private volatile int currentApiCallNumber = 0;
    private volatile boolean _isSyncing = false;

    /**
     * Constructor
     *
     * @param listener receives the upload, status update and download calls
     */
    private APIBackgroundSync(OnBackgroundSyncListener listener) {
        this.listener = listener;
    }

    /**
     * Returns an instance of APIBackgroundSync
     *
     * @param listener receives the upload, status update and download calls
     *
     * @return instance
     */
    public static APIBackgroundSync getInstance(OnBackgroundSyncListener listener) {
        if (singleton == null) {
            singleton = new APIBackgroundSync(listener);
        }
        return singleton;
    }

    /**
     * It will call the upload and status update calls in a sequential manner
     *
     */
    private void nextSyncCall(int currentApiCallNumber) {
        // Step 0 starts the upload and step 1 the status update; any higher number ends the sync
        // as completed. Download is not a step here: successOnApiCall starts it when the status
        // update handler reports back.
        switch (currentApiCallNumber) {
            case 0:
                // Uploading APIs
                Log.e(TAG, "Background Uploading.... ");
                if (listener != null)
                    listener.onUploadCall(this);
                break;
            case 1:
                // APIs to be downloaded
                Log.e(TAG,"Background Downloading.... ");
                if (listener != null)
                    listener.onUpdateStatusCall(this);
                break;
            default:
                _isSyncing = false;
                // All the API calls finished.
                if (params.getCallback() != null)
                    params.getCallback().successOnApiCall("APISyncManager.API_SYNC_COMPLETED", this);
        }
    }

    /**
     * Start calling all the APIs in a sequential manner.
     * It will firstly upload, then update the status table and then download.
     *
     * @param params data class with all the required parameter for moving data in and out from server
     * @see SyncParams
     */
    public void callAPI(SyncParams params){

        // Quick check to avoid thread blocking
        if (_isSyncing) {
            Log.e(TAG, "APISyncManager Already Running");
            if (params.getCallback() != null)
                params.getCallback().successOnApiCall("APISyncManager.API_SYNC_ALREADY_RUNNING", this);
            return;
        }

        // Was not running. Now check again in thread safe manner to see if someone beat us to it
        synchronized (this) {
            if (_isSyncing) {
                Log.e(TAG, "APISyncManager Already Running");
                if (params.getCallback() != null)
                    params.getCallback().successOnApiCall("APISyncManager.API_SYNC_ALREADY_RUNNING", this);
                return;
            }
            // Set only under the lock, so at most one caller gets past this point; the completion
            // and failure paths clear it. Only that caller's params are kept, so the running
            // sync reports to the caller that started it.
            _isSyncing = true;
            this.params = params;
        }
        // Every run starts again from the upload step.
        currentApiCallNumber = 0;
        nextSyncCall(currentApiCallNumber);
    }

    @Override
    protected Object clone() {
        throw new RuntimeException(new CloneNotSupportedException());
    }

    @Override
    public void successOnApiCall(String status, Object response) {
        // A response from GenericUpdateStatusApiHandler means the status update finished; download
        // starts without advancing the step counter.
        if (response instanceof GenericUpdateStatusApiHandler) {
            Log.e(TAG, "UpdateStatus downloaded ........");
            if (listener != null)listener.onDownloadCall(this);
        } else {
            Log.e(TAG, "APIDownloadSyncManager ........");
            // A completed upload moves the counter to 1, which starts the status update call.
            if (status.equals("APISyncManager.API_UPLOAD_SYNC_COMPLETED")) {
                Log.e(TAG, "SUCCEEDED TO SYNC : " + APICALLS[currentApiCallNumber]);
                currentApiCallNumber++;
                nextSyncCall(currentApiCallNumber);
            } else if (status.equals("APISyncManager.API_UPLOAD_SYNC_FAILED")
                    || status.equals("APISyncManager.API_UPLOAD_SYNC_ALREADY_RUNNING")
                    || status.equals("APISyncManager.API_DOWNLOAD_SYNC_FAILED")
                    || status.equals("APISyncManager.API_DOWNLOAD_SYNC_ALREADY_RUNNING")) {
                _isSyncing = false;
                if (params.getCallback() != null)
                    params.getCallback().failureOnApiCall("APISyncManager.API_SYNC_FAILED", this);
            } else if (status.equals("APISyncManager.API_DOWNLOAD_SYNC_COMPLETED")) {
                _isSyncing = false;
                if (params.getCallback() != null)
                    params.getCallback().successOnApiCall("APISyncManager.API_SYNC_COMPLETED", this);
            }
        }
    }

    @Override
    public void failureOnApiCall(String status, Object response) {
        // The status is passed on unchanged; only the log uses the step name.
        Log.e(TAG, "FAILED TO SYNC : " + APICALLS[currentApiCallNumber]);
        _isSyncing = false;
        if (params.getCallback() != null)
            params.getCallback().failureOnApiCall(status,this);
    }

    @Override
    public void onProgressUpdateCall(int totalModuleApiCalls, int moduleCurrentApiCallNumber) {
       /*
        * Callback of api call progress
       */
    }
}
