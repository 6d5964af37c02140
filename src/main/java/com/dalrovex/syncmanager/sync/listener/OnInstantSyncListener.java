package com.dalrovex.syncmanager.sync.listener;

import com.dalrovex.syncmanager.api.UIUpdateCallback;

/**
 * The app's upload run started by InstantSync right after a record is saved.
 */
public interface OnInstantSyncListener {

    void onInstanceSyncCall(UIUpdateCallback callback);
}
