/*
 * Writes log messages under the single tag "djstools" at debug, info or error level.
 */
package com.zy.djstools.reminder;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "djstools";

    public static void debug(Object msg) {
        // String.valueOf turns a null message into the text "null"; d and i behave the same as
        // debug and info.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void info(Object msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void d(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(Object msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
