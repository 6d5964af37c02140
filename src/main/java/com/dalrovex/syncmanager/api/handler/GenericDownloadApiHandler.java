package com.dalrovex.syncmanager.api.handler;

import android.content.Context;
import android.util.Log;

import com.dalrovex.syncmanager.api.UIUpdateCallback;
import com.dalrovex.syncmanager.api.model.RequestParams;
import com.dalrovex.syncmanager.api.model.UpdateApis;
import com.dalrovex.syncmanager.api.retrofit.ApiManager;
import com.dalrovex.syncmanager.api.retrofit.IResponseCallback;
import com.dalrovex.syncmanager.utility.Validator;

import io.realm.RealmConfiguration;

import java.util.Map;

/**
 * All Download API Handler shall derive this class<br>
 * This class holds all parameters require including Context, Callback, Request parameters, Updatable flags<br>
 * It also checks if data is successfully downloaded or not and then take decision of firing next request or to call error callback with error message
 */
public abstract class GenericDownloadApiHandler implements IResponseCallback {

    protected static final String TAG = "GenericDownloadApiHandler";

    protected Class classRef;
    protected Map<String, UpdateApis> updateApisList;
    protected Context context;

    protected String url = null;
    //Parameters
    protected RequestParams params;
    protected boolean successFlag;
    //Module page count
    protected int moduleCurrentPage;
    protected int moduleTotalPages;
    protected String next = null;
    //Config
    protected RealmConfiguration realmConfig;
    //CallBacks
    protected UIUpdateCallback callback;

    protected GenericDownloadApiHandler() {
    }

    /**
     * Stores the request state in fields so the response callbacks and successCallBack can reuse
     * it, and clears successFlag before each request.
     */
    public void callAPI(RequestParams params) {
        Log.i(TAG, "callAPI called");
        this.params = params;
        this.context = params.getContext();
        this.callback = params.getCallback();
        this.url = params.getUrl();
        this.classRef = params.getRealmClassRef();
        this.updateApisList = params.getDownloadQueries();
        this.realmConfig = params.getRealmConfiguration();
        successFlag = false;
        // A non-empty timestamp selects the GET overload that also sends the timestamp, device
        // time, true time and time zone. Otherwise the plain GET goes out with only token, IMEI
        // and APK version.
        if (Validator.isStringValid(params.getTimestamp()))
            ApiManager.getInstance().invokeGET(url, params.getToken(), params.getImeiNo(),
                    params.getApkVersion(), params.getTimestamp(), params.getDeviceTime(),
                    params.getTrueTime(), params.getTimeZone(), this);
        else
            ApiManager.getInstance().invokeGET(url, params.getToken(), params.getImeiNo(),
                    params.getApkVersion(), this);
    }

    @Override
    protected Object clone() {
        throw new RuntimeException(new CloneNotSupportedException());
    }

    protected void failureCallBack(String error) {
        if (callback != null) {
            try {
                callback.failureOnApiCall(error, this);
            } catch (Exception rce) {
                callback.failureOnApiCall(error, this);
            }
        }
    }

    protected void onProgressUpdateCall(int pageNumber, int totalPages) {
        if (callback != null)
            callback.onProgressUpdateCall(moduleCurrentPage, moduleTotalPages);
    }

    /**
     * Paging loop. While next is non-null, the same params object is sent again with url set to
     * next. Success is reported only once next is null.
     */
    protected void successCallBack() {
        //Call next API
        if (next != null) {
            onProgressUpdateCall(moduleCurrentPage, moduleTotalPages);
            params.setUrl(next);
            // Clearing the timestamp makes follow-up pages take the plain GET overload in callAPI.
            params.setTimestamp("");
            callAPI(params);
        } else {//No more API to be called
            if (callback != null) {
                try {
                    // url is cleared before reporting success, so it no longer holds the last
                    // page's address.
                    url = null;
                    //Send the status to calling activity

                    callback.successOnApiCall("Success " + TAG, this);
                } catch (Exception rce) {
                    callback.successOnApiCall("Success " + TAG, this);
                }
                // Progress is reported after the success callback.
                onProgressUpdateCall(moduleCurrentPage, moduleTotalPages);
            }
        }
    }
}
