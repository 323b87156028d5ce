/*
 * Logs under tag "GCAd" at three levels; args are joined by Arrays.toString, so debug("a", 1) logs
 * "[a, 1]".
 */
package com.game.officialad.utils;

import android.util.Log;

import java.util.Arrays;

public class GCAdLogUtil {
    private static final String TAG = "GCAd";

    public static void debug(Object... args) {
        Log.d(TAG, Arrays.toString(args));
    }

    public static void warn(Object... args) {
        Log.w(TAG, Arrays.toString(args));
    }

    public static void error(Object... args) {
        Log.e(TAG, Arrays.toString(args));
    }
}
