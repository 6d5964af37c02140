package com.dalrovex.smartlocation.location;

/**
 * How precise the requested fixes must be. HIGH asks the GPS first, the lower ones the network.
 */
public enum LocationAccuracy {
    HIGH,
    MEDIUM,
    LOW
}
