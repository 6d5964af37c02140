package com.dalrovex.syncmanager.sync;

import android.content.Context;
import android.util.Log;

import com.dalrovex.syncmanager.api.UIUpdateCallback;
import com.dalrovex.syncmanager.sync.listener.OnInstantSyncListener;
import com.dalrovex.syncmanager.utility.ConnectionDetector;

/**
 * Uploads what is waiting right after a screen saves a record, without any UI: when a network is
 * present the app's listener starts its upload run, whose result is only logged. Without a
 * network nothing is sent; the records stay queued for the next sync.
 */
public class InstantSync implements UIUpdateCallback {
    private static final String TAG = "InstantSync";

    private final Context context;
    private final OnInstantSyncListener listener;

    public InstantSync(Context context, OnInstantSyncListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void startSync() {
        if (listener != null && ConnectionDetector.isNetworkPresent(context))
            listener.onInstanceSyncCall(this);
    }

    @Override
    public void successOnApiCall(String status, Object response) {
        Log.i(TAG, status);
    }

    @Override
    public void failureOnApiCall(String status, Object response) {
        Log.e(TAG, status);
    }

    @Override
    public void onProgressUpdateCall(int totalModuleApiCalls, int moduleCurrentApiCallNumber) {
    }
}
