package com.jk.inventory.utils;

import android.util.Log;

/**
 * 日志, 只在调试时输出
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
