/*
 * Static helpers for location tracking: a blank-string check, the battery percentage read from the
 * sticky battery broadcast, and a device description string built once and cached in a static
 * field.
 */
package com.dalrovex.br.nkgcoffee.rtm_location.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.dalrovex.buzzdroid.utility.BaseUtility;
import com.dalrovex.buzzdroid.utility.DataFormatter;

public class RTMUtilities {
    public static String MAIN_ACTION = "com.dalrovex.notification.action.main";
    public static String DEVICE_INFO = "";

    /**
     * True only for a non-null string with at least one non-whitespace character, so "  " gives
     * false.
     */
    public static boolean blankCheck(String s) {
        if (s != null) {
            return s.trim().length() > 0;
        } else {
            return false;
        }
    }

    public static int getBatteryPercentage(Context context) {

        IntentFilter iFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Registering a null receiver only returns the current sticky battery intent; nothing
        // stays registered.
        Intent batteryStatus = context.registerReceiver(null, iFilter);

        int level = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) : -1;
        int scale = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1) : -1;

        // Example: level 45 with scale 100 gives 0.45, which is returned as 45.
        float batteryPct = level / (float) scale;

        return (int) (batteryPct * 100.0F);
    }

    public static String getDeviceInfo(Context mContext) {
        // The description is built only while the cached value is blank, so it is built once per
        // process and reused after that.
        if (!blankCheck(RTMUtilities.DEVICE_INFO)) {
            RTMUtilities.DEVICE_INFO = DataFormatter.appendDataWithSeparator("-", DataFormatter.appendDataWithSeparator("", 'v', BaseUtility.getCurrentApk(mContext)), BaseUtility.getDeviceManufacturer(mContext), BaseUtility.getDeviceOS(mContext), BaseUtility.getDeviceId(mContext));
        }
        return DataFormatter.trimLastCharecter(RTMUtilities.DEVICE_INFO);
    }
}
