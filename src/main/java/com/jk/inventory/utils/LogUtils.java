/*
 * Gates log output on a static flag that starts false, so nothing is logged under tag "jkad" until
 * setIsDebug(true).
 */
package com.jk.inventory.utils;

import android.util.Log;

/**
 * Logs only while debug is on.
 */
public class LogUtils {
    private static final String TAG = "jkad";
    private static boolean isDebug = false;

    public static void setIsDebug(boolean debug) {
        isDebug = debug;
    }

    public static void d(String msg) {
        if (isDebug) {
            Log.d(TAG, msg);
        }
    }

    public static void i(String msg) {
        if (isDebug) {
            Log.i(TAG, msg);
        }
    }
}
