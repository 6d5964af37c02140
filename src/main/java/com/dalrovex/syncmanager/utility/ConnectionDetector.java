/*
 * Reads the system's active network anew on each call, caching nothing, so the answer holds only
 * at that moment.
 */
package com.dalrovex.syncmanager.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether the device currently has a connected network.
 */
public class ConnectionDetector {

    public static boolean isNetworkPresent(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as offline.
        if (connectivityManager == null)
            return false;
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // No active network, or one not yet connected, gives false.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
