/*
 * Debug logging under tag "GC", with args joined like "[a, 1]" by Arrays.toString.
 */
package com.game.officialad.utils;

import android.util.Log;

import java.util.Arrays;

public class GCLogUtil {
    private static final String TAG = "GC";

    public static void debug(Object... args) {
        Log.d(TAG, Arrays.toString(args));
    }
}
