package com.dalrovex.widgets.fragment_manager.listener;

import android.location.Location;

/**
 * Implemented by an activity that keeps the latest location fix for its screens.
 */
public interface LocationUpdateListener {

    /**
     * The latest fix, or null before the first one arrives.
     */
    Location getUpdatedLocation();
}
