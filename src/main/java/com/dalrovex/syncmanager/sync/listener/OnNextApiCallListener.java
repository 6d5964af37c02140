package com.dalrovex.syncmanager.sync.listener;

import com.dalrovex.syncmanager.api.model.RequestParams;

/**
 * Sends the next download request through the app's download handler.
 */
public interface OnNextApiCallListener {

    void onNextApiCall(RequestParams params);
}
