package com.dalrovex.syncmanager.sync;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.util.Log;

import com.dalrovex.syncmanager.api.UIUpdateCallback;
import com.dalrovex.syncmanager.api.model.SyncParams;
import com.dalrovex.syncmanager.sync.listener.OnBackgroundSyncListener;

/**
 * The periodic background sync job. Each run hands the app's upload, status and download steps
 * (OnBackgroundSyncListener) to APIBackgroundSync and finishes the job when that reports its
 * result; logout stops the runs by cancelling the job. The app also starts it as a plain service
 * and gets onNetworkConnected when a network comes back.
 */
public abstract class SyncManager extends JobService implements OnBackgroundSyncListener, UIUpdateCallback {
    private static final String TAG = "SyncManager";

    private JobParameters jobParameters;

    /**
     * Called when a network with internet access becomes available.
     */
    public abstract void onNetworkConnected();

    @Override
    public boolean onStartJob(JobParameters params) {
        jobParameters = params;
        APIBackgroundSync.getInstance(this).callAPI(SyncParams.builder()
                .withContext(this)
                .withCallback(this)
                .build());
        // The sync goes on asynchronously; jobFinished is called when it reports back.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        jobParameters = null;
        return true;
    }

    @Override
    public void successOnApiCall(String status, Object response) {
        Log.i(TAG, status);
        finishJob();
    }

    @Override
    public void failureOnApiCall(String status, Object response) {
        Log.e(TAG, status);
        finishJob();
    }

    @Override
    public void onProgressUpdateCall(int totalModuleApiCalls, int moduleCurrentApiCallNumber) {
    }

    private void finishJob() {
        if (jobParameters != null) {
            jobFinished(jobParameters, false);
            jobParameters = null;
        }
    }
}
