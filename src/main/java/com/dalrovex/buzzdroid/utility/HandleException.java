package com.dalrovex.buzzdroid.utility;

import android.util.Log;

/**
 * Reports a caught exception with its whole stack trace, so failures the app recovers from still
 * leave a trace in the log.
 */
public class HandleException {

    private static final String TAG = HandleException.class.getSimpleName();

    private HandleException() {
    }

    public static void fullReport(Exception exception) {
        Log.e(TAG, String.valueOf(exception.getMessage()), exception);
    }
}
