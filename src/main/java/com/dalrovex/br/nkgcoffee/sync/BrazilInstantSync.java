/*
 * Starts an upload on request through OnInstantSyncListener. It builds SyncParams from the stored
 * context, the app's Realm configuration and SyncUtil's upload query list, and passes them to the
 * shared BrazilAPIUploadSyncManager.
 */
package com.dalrovex.br.nkgcoffee.sync;

import android.content.Context;

import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;
import com.dalrovex.syncmanager.api.UIUpdateCallback;
import com.dalrovex.syncmanager.api.model.SyncParams;
import com.dalrovex.syncmanager.sync.listener.OnInstantSyncListener;

public class BrazilInstantSync implements OnInstantSyncListener {

    private  Context context;
    private static BrazilInstantSync instance;

    private BrazilInstantSync(Context context) {
        this.context = context;
    }

    /**
     * The context given on the first call is kept for the life of the singleton, and later calls
     * ignore their argument.
     */
    public static BrazilInstantSync getInstance(Context context){
        if(instance==null){
            synchronized (BrazilInstantSync.class){
                if(instance==null){
                    instance = new BrazilInstantSync(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void onInstanceSyncCall(UIUpdateCallback callback) {

        // Without a context or a callback no upload starts, and the caller gets no callback at
        // all.
        if (context == null || callback == null) {
            return;
        }

        BrazilAPIUploadSyncManager.getInstance().callAPI(SyncParams.builder()
                .withContext(context)
                .withRealmConfig(RealmUtility.getRealmConfig(context))
                .withUploadQueries(SyncUtil.getQueryList())
                .withCallback(callback)
                .build());
    }
}
