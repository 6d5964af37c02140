/*
 * Logging wrapper that tags each message with the simple class name of the object passed in, and
 * drops all output while enable_log_print is false.
 */
package com.dalrovex.buzzdroid.utility;

import android.util.Log;

public class Print {
    public static boolean enable_log_print = true;

    /**
     * The tag comes from the object's class, not its value, so passing a String logs under the tag
     * String.
     */
    public static void e(Object classObject,String data){
        printE(pullOut(classObject.getClass().getName()),data);
    }

    public static void d(Object classObject,String data){
        printD(pullOut(classObject.getClass().getName()),data);
    }

    // Simple class name from a fully qualified one
    private static String pullOut(String name){
        String pull = name;

        // For example com.x.FileIO gives FileIO; a name with no dot is returned unchanged.
        int startIndex = name.lastIndexOf('.');
        if(startIndex >= 0){
            pull = pull.substring(startIndex + 1);
        }

        return pull;
    }

    private static void printE(String tag, String data){
        if(enable_log_print){
            Log.e(tag,data);
        }
    }

    private static void printD(String tag, String data){
        if(enable_log_print){
            Log.d(tag,data);
        }
    }
}
