package com.dalrovex.smartlocation.utility;

import android.content.Context;

import com.dalrovex.smartlocation.location.FisLocation;
import com.dalrovex.smartlocation.location.LocationAccuracy;
import com.dalrovex.smartlocation.location.LocationParams;
import com.dalrovex.smartlocation.location.OnLocationUpdatedListener;

/**
 * Entry point of the location library: starts a feed of fixes from the device's location
 * providers.
 */
public class LocationManager {

    /**
     * Time between fixes in milliseconds.
     */
    public static final long INTERVAL = 5000;

    private LocationManager() {
    }

    /**
     * Starts high-accuracy updates every {@link #INTERVAL} ms and returns the running feed; the
     * caller stops it.
     */
    public static FisLocation getSmartLocationWithInterval(Context context, OnLocationUpdatedListener listener) {
        LocationParams params = new LocationParams.Builder()
                .setAccuracy(LocationAccuracy.HIGH)
                .setInterval(INTERVAL)
                .build();
        return new FisLocation(context, listener).start(params);
    }
}
