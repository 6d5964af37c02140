/*
 * Base for upload handlers: callApi stores the request params and callback, then sends a POST,
 * PUT, multipart PUT or DELETE through ApiManager with this object as the response callback.
 * Subclasses implement the response methods and report through successCallBack or failureCallBack,
 * which notify the UI callback.
 */
package com.dalrovex.syncmanager.api.handler;

import android.content.Context;

import com.dalrovex.base.model.profile.PasswordResetRealm;
import com.dalrovex.syncmanager.api.UIUpdateCallback;
import com.dalrovex.syncmanager.api.model.RequestParams;
import com.dalrovex.syncmanager.api.retrofit.ApiManager;
import com.dalrovex.syncmanager.api.retrofit.IResponseCallback;
import com.dalrovex.utilities.data_utility.PreferenceDB;

public abstract class GenericUploadApiHandler implements IResponseCallback {
    protected static final String TAG = "GenericUploadApiHandler";

    protected Class realmClassRef;

    protected Context context;

    protected RequestParams params;
    protected boolean successFlag;
    /**
     * Package-private; created once, on the first callApi, from the request's context.
     */
    PreferenceDB preferenceDB;
    //CallBacks
    protected UIUpdateCallback callback;

    protected GenericUploadApiHandler() {

    }

    public void callApi(RequestParams params) {
        this.context = params.getContext();
        if (preferenceDB == null)
            preferenceDB = PreferenceDB.getInstance(context);
        this.params = params;

        this.callback = params.getCallback();
        this.realmClassRef = params.getRealmClassRef();
        String url = params.getUrl();

        successFlag = false;

        //Fire request
        switch (this.params.getType()) {
            case POST:
                ApiManager.getInstance().invokePOST(params.getUrl(),
                        params.getToken(), params.getImeiNo(), params.getApkVersion(), params.getBody(), this);
                break;
            case PUT:
                ApiManager.getInstance().invokePUT(params.getUrl(),
                        params.getToken(), params.getImeiNo(), params.getApkVersion(), params.getBody(), this);
                break;
            case PUT_MULTIPART:
                ApiManager.getInstance().invokePUTFile(params.getUrl(),
                        params.getToken(), params.getImeiNo(), params.getApkVersion(),
                        params.getMultipartFile().getBody(), params.getMultipartFile().getFile(), this);
                break;
            case DELETE:
                ApiManager.getInstance().invokeDELETE(params.getUrl(),
                        params.getToken(), params.getImeiNo(), params.getApkVersion(), this);
                break;
            default:
                break;
        }
    }

    protected void failureCallBack(String error) {
        if (callback != null) {
            try {
                callback.failureOnApiCall(error, this);
            } catch (Exception rce) {
                // If the first call throws, the failure is reported again with TAG in place of
                // this handler.
                callback.failureOnApiCall(error, TAG);
            }
        }
    }

    protected void successCallBack() {
        if (callback != null) {
            try {
                //Send result to calling activity
                callback.successOnApiCall(realmClassRef.equals(PasswordResetRealm.class) ? "APISyncManager.API_UPLOAD_SYNC_COMPLETED_AND_PASS_RESET" : "Success " + TAG, this);
            } catch (Exception rce) {
                //Send result to calling activity
                callback.successOnApiCall("Success " + TAG, TAG);
            }
        }
    }
}
