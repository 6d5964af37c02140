/*
 * Static helpers for phone calls, number parsing, keyboard control and device details. DEVICE_ID
 * and APK_VERSION act as process-wide caches: getDeviceId and getCurrentApk read them first and
 * fill them on the first lookup, so later calls skip the system query. The other methods keep no
 * state, and most of them catch exceptions, print the stack trace and return a fallback.
 */
package com.dalrovex.buzzdroid.utility;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import com.dalrovex.syncmanager.utility.Validator;

public class BaseUtility {

    public static String DEVICE_ID = "";
    public static String APK_VERSION = "";


    /**
     * Returns false without starting anything when CALL_PHONE is not granted or when starting the
     * activity throws; the permission is only checked here, never requested.
     */
    public static boolean callPhone(Context ownerActivity, String contactNumber) {
        try {
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + contactNumber));
            if (ContextCompat.checkSelfPermission(ownerActivity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
            ownerActivity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Null or unparsable input gives 0; for example "12a" makes parseInt throw, the exception is
     * caught and 0 is returned.
     */
    public static Integer convertStringToInteger(String integerString) {
        Integer value =0;
        try {
            if (integerString != null) {
                value = Integer.parseInt(integerString);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return value;
    }

    public static int getColor(Context ownerActivity, int colorId) {
        return ContextCompat.getColor(ownerActivity, colorId);
    }

    public static String getCurrentApk(Context ownerActivity) {
        String apkVersionNo = APK_VERSION;

        // The package manager is queried only when Validator.blankCheck returns false for the
        // cached string; otherwise the cached version is returned as it is.
        if (!Validator.blankCheck(apkVersionNo)) {
            int versionCode = 0;
            try {
                PackageInfo pInfo = ownerActivity.getPackageManager().getPackageInfo(ownerActivity.getPackageName(), 0);
                // If the package lookup fails, versionCode stays 0 and "0" is cached for later
                // calls.
                versionCode = pInfo.versionCode;

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();

            }
            apkVersionNo = Integer.toString(versionCode);
            APK_VERSION = apkVersionNo;
        }

        return apkVersionNo;
    }


    public static String getDeviceId(Context ownerActivity) {
        String deviceId = DEVICE_ID;
        if (!Validator.blankCheck(deviceId)) {

            // Whatever ANDROID_ID yields is stored in DEVICE_ID, and later calls reuse it until
            // blankCheck rejects it.
            deviceId = Settings.Secure.getString(ownerActivity.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

            DEVICE_ID = deviceId;
        }
        return deviceId;

    }


    public static void hideKeyBoard(Context ownerActivity, View view) {
        try {
            InputMethodManager imm = (InputMethodManager) ownerActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showKeyBoard(Context ownerActivity) {
        try {
            InputMethodManager imm = (InputMethodManager) ownerActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Toggles the soft keyboard rather than showing it directly, so a call while the
            // keyboard is visible can hide it.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getDeviceOS(Context ownerActivity) {

        String osString;
        // Maps SDK levels to names: 21–22 give Lollipop, 23 gives Marshmellow, anything above 23
        // gives Nougat and anything below 21 gives Kitkat, so SDK 30 returns Nougat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            osString = "Lollipop";
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            osString = "Marshmellow";
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            osString = "Nougat";
        } else {
            osString = "Kitkat";
        }
        return osString;
    }

    public static String getDeviceManufacturer(Context ownerActivity) {
        String manufacturerName;
        manufacturerName = Build.MANUFACTURER;
        return manufacturerName;
    }

}
