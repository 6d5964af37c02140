package com.dalrovex.syncmanager.sync.listener;

import com.dalrovex.syncmanager.api.UIUpdateCallback;

/**
 * The app's three steps of a background sync, called in turn by APIBackgroundSync; each reports
 * its result to the callback it is given.
 */
public interface OnBackgroundSyncListener {

    void onUploadCall(UIUpdateCallback callback);

    void onUpdateStatusCall(UIUpdateCallback callback);

    void onDownloadCall(UIUpdateCallback callback);
}
