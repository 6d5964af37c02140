/*
 * Keeps one lazily created upload sync manager and passes the request params of every next sync
 * call from the inherited APIUploadSyncManager flow to the shared BrazilUploadApiHandler.
 */
package com.dalrovex.br.nkgcoffee.sync;

import com.dalrovex.syncmanager.api.model.RequestParams;
import com.dalrovex.syncmanager.sync.APIUploadSyncManager;

public class BrazilAPIUploadSyncManager extends APIUploadSyncManager {

    private static BrazilAPIUploadSyncManager instance;

    /**
     * The constructor is protected rather than private, but getInstance still builds and returns
     * only one cached object.
     */
    protected BrazilAPIUploadSyncManager() {

    }

    public static BrazilAPIUploadSyncManager getInstance() {

        if (instance == null) {
            instance = new BrazilAPIUploadSyncManager();
        }

        return instance;
    }

    @Override
    public void onNextSyncCall(RequestParams params) {
        BrazilUploadApiHandler.getInstance().callApi(params);
    }
}
