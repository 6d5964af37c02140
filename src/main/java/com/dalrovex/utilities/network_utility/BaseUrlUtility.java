package com.dalrovex.utilities.network_utility;

/**
 * The server's base URL, set once at start by the Application and read when the HTTP client is
 * built.
 */
public class BaseUrlUtility {

    private static volatile String baseUrl;

    private BaseUrlUtility() {
    }

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }
}
