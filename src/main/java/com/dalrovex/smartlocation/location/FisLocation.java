package com.dalrovex.smartlocation.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * A running location feed: asks the platform LocationManager for updates with the given params
 * and hands every fix to the listener until {@link #stop()}.
 */
public class FisLocation implements LocationListener {
    private static final String TAG = FisLocation.class.getSimpleName();

    private final LocationManager locationManager;
    private final OnLocationUpdatedListener listener;
    private boolean running;

    public FisLocation(Context context, OnLocationUpdatedListener listener) {
        this.locationManager = (LocationManager) context.getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
        this.listener = listener;
    }

    /**
     * Registers for updates at the params' interval on each provider the accuracy allows that the
     * device has, with no minimum distance. A missing location permission is logged and leaves the
     * feed silent.
     */
    public FisLocation start(LocationParams params) {
        List<String> available = locationManager.getAllProviders();
        for (String provider : providersFor(params.getAccuracy())) {
            if (!available.contains(provider)) {
                continue;
            }
            try {
                locationManager.requestLocationUpdates(provider, params.getInterval(), 0,
                        this, Looper.getMainLooper());
                running = true;
            } catch (SecurityException e) {
                Log.e(TAG, "No location permission for " + provider, e);
            }
        }
        return this;
    }

    /**
     * Stops the updates; calling it again does nothing.
     */
    public void stop() {
        if (running) {
            locationManager.removeUpdates(this);
            running = false;
        }
    }

    private static List<String> providersFor(LocationAccuracy accuracy) {
        List<String> providers = new ArrayList<>();
        if (accuracy == LocationAccuracy.HIGH) {
            providers.add(LocationManager.GPS_PROVIDER);
            providers.add(LocationManager.NETWORK_PROVIDER);
        } else if (accuracy == LocationAccuracy.MEDIUM) {
            providers.add(LocationManager.NETWORK_PROVIDER);
        } else {
            providers.add(LocationManager.PASSIVE_PROVIDER);
        }
        return providers;
    }

    @Override
    public void onLocationChanged(Location location) {
        listener.onLocationUpdated(location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
