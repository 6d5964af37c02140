package com.dalrovex.smartlocation.location;

import android.location.Location;

/**
 * Receives every fix a {@link FisLocation} delivers, on the main thread.
 */
public interface OnLocationUpdatedListener {
    void onLocationUpdated(Location location);
}
