package com.dalrovex.utilities.hardware_utility;

import android.content.Context;
import android.provider.Settings;

/**
 * Facts about the device the app runs on.
 */
public class DeviceUtility {

    private DeviceUtility() {
    }

    /**
     * The device's ANDROID_ID, sent to the server as the device identifier.
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }
}
