package com.dalrovex.syncmanager.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import com.dalrovex.syncmanager.sync.SyncManager;

/**
 * Watches for a network with internet access and tells the sync service each time one becomes
 * available, so it can restart the background sync.
 */
public class ConnectionStateMonitor extends ConnectivityManager.NetworkCallback {

    private final SyncManager syncManager;

    public ConnectionStateMonitor(SyncManager syncManager) {
        this.syncManager = syncManager;
    }

    public void enable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkRequest networkRequest = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build();
        connectivityManager.registerNetworkCallback(networkRequest, this);
    }

    @Override
    public void onAvailable(Network network) {
        syncManager.onNetworkConnected();
    }
}
