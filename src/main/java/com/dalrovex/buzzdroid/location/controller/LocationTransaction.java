package com.dalrovex.buzzdroid.location.controller;

import android.content.Context;
import android.location.Location;

import java.util.Locale;

/**
 * Turns a location fix into the text that location fields of forms show.
 */
public class LocationTransaction {

    private LocationTransaction() {
    }

    /**
     * "latitude, longitude" with six decimals, e.g. "-21.123456, -45.654321"; no fix gives "".
     */
    public static String getLocationString(Context context, Location location) {
        if (location == null) {
            return "";
        }
        return String.format(Locale.US, "%.6f, %.6f", location.getLatitude(), location.getLongitude());
    }
}
