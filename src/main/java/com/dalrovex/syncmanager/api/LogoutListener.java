package com.dalrovex.syncmanager.api;

/**
 * Told when the server refuses the stored login token (HTTP 401).
 */
public interface LogoutListener {

    void onTokenInvalidate();
}
