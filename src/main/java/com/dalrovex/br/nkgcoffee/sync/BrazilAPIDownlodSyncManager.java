/*
 * Keeps one lazily created download sync manager and hands the request params of every next API
 * call from the inherited APIDownloadSyncManager flow to the shared BrazilGenericGetHandler.
 */
package com.dalrovex.br.nkgcoffee.sync;

import com.dalrovex.syncmanager.api.model.RequestParams;
import com.dalrovex.syncmanager.sync.APIDownloadSyncManager;

public class BrazilAPIDownlodSyncManager extends APIDownloadSyncManager {

    private static BrazilAPIDownlodSyncManager instance;

    private BrazilAPIDownlodSyncManager(){

    }

    public static BrazilAPIDownlodSyncManager getInstance(){

        if(instance==null){
            instance = new BrazilAPIDownlodSyncManager();
        }

        return instance;
    }

    @Override
    public void onNextApiCall(RequestParams params) {
        BrazilGenericGetHandler.getInstance().callAPI(params);
    }
}
