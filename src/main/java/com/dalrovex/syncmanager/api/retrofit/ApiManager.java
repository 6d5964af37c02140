package com.dalrovex.syncmanager.api.retrofit;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dalrovex.syncmanager.api.LogoutHandler;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends the sync requests over APIHandler's Retrofit. Every call carries the login token as
 * Authorization, the device id as X-Device-Id and the APK version code as X-App-Version (each
 * only when non-empty). A 2xx JSON object reply goes to onSuccessResponse; anything else to
 * onErrorResponse, and a 401 also tells LogoutHandler. Results are delivered on the main thread.
 */
public class ApiManager {
    private static final String TAG = "ApiManager";
    private static ApiManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ApiManager() {
    }

    public static synchronized ApiManager getInstance() {
        if (instance == null)
            instance = new ApiManager();
        return instance;
    }

    public void invokeGET(String url, String token, String imei, String apkVersion, IResponseCallback callback) {
        send(api -> api.get(url, headers(token, imei, apkVersion)), callback);
    }

    /**
     * GET that also sends the local timestamp the server compares against, with the device time,
     * true time and time zone.
     */
    public void invokeGET(String url, String token, String imei, String apkVersion, String timestamp,
                          String deviceTime, String trueTime, String timeZone, IResponseCallback callback) {
        Map<String, String> headers = headers(token, imei, apkVersion);
        put(headers, "X-Timestamp", timestamp);
        put(headers, "X-Device-Time", deviceTime);
        put(headers, "X-True-Time", trueTime);
        put(headers, "X-Time-Zone", timeZone);
        send(api -> api.get(url, headers), callback);
    }

    public void invokePOST(String url, String token, String imei, String apkVersion, Object body, IResponseCallback callback) {
        send(api -> api.post(url, headers(token, imei, apkVersion), body), callback);
    }

    public void invokePUT(String url, String token, String imei, String apkVersion, Object body, IResponseCallback callback) {
        send(api -> api.put(url, headers(token, imei, apkVersion), body), callback);
    }

    /**
     * Multipart PUT: each body entry as a text field, the file in the part named "file".
     */
    public void invokePUTFile(String url, String token, String imei, String apkVersion, Map<String, String> body,
                              File file, IResponseCallback callback) {
        Map<String, RequestBody> fields = new HashMap<>();
        if (body != null)
            for (Map.Entry<String, String> entry : body.entrySet())
                fields.put(entry.getKey(), RequestBody.create(MediaType.parse("text/plain"),
                        entry.getValue() == null ? "" : entry.getValue()));
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("application/octet-stream"), file));
        send(api -> api.putFile(url, headers(token, imei, apkVersion), fields, filePart), callback);
    }

    public void invokeDELETE(String url, String token, String imei, String apkVersion, IResponseCallback callback) {
        send(api -> api.delete(url, headers(token, imei, apkVersion)), callback);
    }

    /**
     * APIHandler gives null when Retrofit cannot be built (e.g. no valid base URL); the call then
     * fails through onErrorResponse.
     */
    private void send(Request request, IResponseCallback callback) {
        ApiService api = new APIHandler<ApiService>().getApiInterface(ApiService.class);
        if (api == null) {
            mainHandler.post(() -> callback.onErrorResponse("API interface not available"));
            return;
        }
        enqueue(request.call(api), callback);
    }

    /** One call of the API (java.util.function needs API 24; the app runs from 21). */
    private interface Request {
        Call<JsonObject> call(ApiService api);
    }

    private static Map<String, String> headers(String token, String imei, String apkVersion) {
        Map<String, String> headers = new HashMap<>();
        put(headers, "Authorization", token);
        put(headers, "X-Device-Id", imei);
        put(headers, "X-App-Version", apkVersion);
        return headers;
    }

    private static void put(Map<String, String> headers, String name, String value) {
        if (value != null && !value.isEmpty())
            headers.put(name, value);
    }

    /**
     * The error body is read on OkHttp's thread; the callback itself is posted to the main looper,
     * as Retrofit does on Android.
     */
    private void enqueue(Call<JsonObject> call, IResponseCallback callback) {
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    JsonObject body = response.body();
                    mainHandler.post(() -> callback.onSuccessResponse(body));
                    return;
                }
                String error = null;
                try {
                    if (response.errorBody() != null)
                        error = response.errorBody().string();
                } catch (Exception e) {
                    Log.e(TAG, "error body not readable", e);
                }
                if (error == null || error.isEmpty())
                    error = response.code() + " " + response.message();
                String message = error;
                boolean unauthorized = response.code() == 401;
                mainHandler.post(() -> {
                    if (unauthorized)
                        LogoutHandler.tokenInvalidated();
                    callback.onErrorResponse(message);
                });
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.e(TAG, "request failed: " + call.request().url(), t);
                String message = t.getMessage() != null ? t.getMessage() : t.toString();
                mainHandler.post(() -> callback.onErrorResponse(message));
            }
        });
    }
}
