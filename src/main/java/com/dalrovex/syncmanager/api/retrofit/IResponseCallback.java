package com.dalrovex.syncmanager.api.retrofit;

/**
 * Result of one ApiManager call, delivered on the main thread: the reply's JSON object
 * (com.google.gson.JsonObject) on HTTP 2xx, otherwise the error body text, the HTTP message or the
 * network failure's message.
 */
public interface IResponseCallback {

    <T> void onSuccessResponse(T value);

    void onErrorResponse(String errorMessage);
}
