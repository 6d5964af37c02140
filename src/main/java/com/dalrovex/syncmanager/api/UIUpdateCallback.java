package com.dalrovex.syncmanager.api;

/**
 * Result channel of every sync step: handlers report to their manager, managers to the screen or
 * service that started them. The second argument names the caller (the handler or manager
 * itself), so one receiver can tell the steps apart.
 */
public interface UIUpdateCallback {

    void successOnApiCall(String status, Object response);

    void failureOnApiCall(String status, Object response);

    void onProgressUpdateCall(int totalModuleApiCalls, int moduleCurrentApiCallNumber);
}
