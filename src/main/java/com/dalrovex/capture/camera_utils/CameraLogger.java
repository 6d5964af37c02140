/*
 * Each logger keeps its own tag, while one static level shared by all of them decides which calls
 * reach Logcat. The level starts at LEVEL_ERROR, so only e logs until setLogLevel lowers it.
 */
package com.dalrovex.capture.camera_utils;

import android.util.Log;

/**
 * Logcat output of the capture library, filtered by one process-wide level.
 */
public class CameraLogger {
    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_INFO = 1;
    public static final int LEVEL_WARNING = 2;
    public static final int LEVEL_ERROR = 3;

    private static int level = LEVEL_ERROR;

    private final String tag;

    private CameraLogger(String tag) {
        this.tag = tag;
    }

    public static CameraLogger create(String tag) {
        return new CameraLogger(tag);
    }

    /**
     * Messages below this level are dropped.
     */
    public static void setLogLevel(int logLevel) {
        level = logLevel;
    }

    public void i(String message) {
        // A message passes when the level is at or below its own, e.g. level 2 drops i but keeps w
        // and e.
        if (level <= LEVEL_INFO) {
            Log.i(tag, message);
        }
    }

    public void w(String message) {
        if (level <= LEVEL_WARNING) {
            Log.w(tag, message);
        }
    }

    public void e(String message, Throwable error) {
        if (level <= LEVEL_ERROR) {
            Log.e(tag, message, error);
        }
    }
}
