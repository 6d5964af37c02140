package com.dalrovex.syncmanager.utility;

import android.content.Context;

/**
 * The application context, set once by the Application at start.
 */
public class AppContextUtil {

    private static Context context;

    public static void setContext(Context appContext) {
        context = appContext;
    }
}
