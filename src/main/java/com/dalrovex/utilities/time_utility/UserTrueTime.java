package com.dalrovex.utilities.time_utility;

/**
 * The time the app stamps user events with, in epoch milliseconds.
 */
public class UserTrueTime {

    private UserTrueTime() {
    }

    public static long getCurrentTrueTime() {
        return System.currentTimeMillis();
    }
}
