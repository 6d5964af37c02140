package com.dalrovex.syncmanager.api;

/**
 * Holds the one screen that wants to hear about a refused token. ApiManager calls
 * tokenInvalidated on every HTTP 401 reply.
 */
public class LogoutHandler {

    private static LogoutListener listener;

    /**
     * Replaces any earlier listener; null stops the notifications.
     */
    public static void setListener(LogoutListener logoutListener) {
        listener = logoutListener;
    }

    public static void tokenInvalidated() {
        if (listener != null)
            listener.onTokenInvalidate();
    }
}
