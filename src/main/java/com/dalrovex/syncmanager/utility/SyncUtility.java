package com.dalrovex.syncmanager.utility;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.concurrent.TimeUnit;

/**
 * Shared values and helpers of the sync library.
 */
public class SyncUtility {

    /**
     * Preference key of the flag that lets the background sync run (set after the first sync,
     * cleared at logout).
     */
    public static final String RUN_SYNCING = "RunSyncing";

    /**
     * tsync_id of the record whose upload is in flight. APIUploadSyncManager sets it before each
     * request; the upload handler marks the row with this id synced when the reply arrives.
     */
    public static volatile String TEMP_ID = "";

    /**
     * Parses a JSON object into the given class with plain Gson; null for null input or a parse
     * error.
     */
    public static Object getPOJOFromJson(JsonObject jsonObject, Class<?> classRef) {
        if (jsonObject == null)
            return null;
        try {
            return new Gson().fromJson(jsonObject, classRef);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The timestamp a download sends to the server: the newest change time already held locally
     * (epoch ms), as text; the server returns what changed after it.
     */
    public static String getTimeDiff(long timestamp) {
        return String.valueOf(timestamp);
    }

    /**
     * Period of the background sync job in ms: interval minutes plus flex seconds.
     */
    public static long getSyncTime(int interval, int flex) {
        return TimeUnit.MINUTES.toMillis(interval) + TimeUnit.SECONDS.toMillis(flex);
    }

    /**
     * The device id sent with every request (ANDROID_ID).
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The installed APK's version code as text; "0" when the package cannot be read.
     */
    public static String getCurrentApk(Context context) {
        int versionCode = 0;
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return Integer.toString(versionCode);
    }
}
