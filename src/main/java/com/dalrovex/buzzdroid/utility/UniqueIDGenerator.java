package com.dalrovex.buzzdroid.utility;

import android.content.Context;

import com.dalrovex.utilities.hardware_utility.DeviceUtility;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Makes the local ids (tsync_id) of new records. An id joins the device id, the creation time and
 * a per-process counter, so ids differ between devices, between runs and between records created
 * within the same millisecond.
 */
public class UniqueIDGenerator {

    private static UniqueIDGenerator instance;

    private final String deviceId;
    private final AtomicLong counter = new AtomicLong();

    private UniqueIDGenerator(Context context) {
        String id = DeviceUtility.getDeviceId(context);
        deviceId = (id == null || id.trim().isEmpty()) ? "device" : id;
    }

    /**
     * The first call's context supplies the device id for every later call.
     */
    public static synchronized UniqueIDGenerator getInstance(Context context) {
        if (instance == null) {
            instance = new UniqueIDGenerator(context);
        }
        return instance;
    }

    public String getUniqueId() {
        return deviceId + "-" + System.currentTimeMillis() + "-" + counter.incrementAndGet();
    }
}
