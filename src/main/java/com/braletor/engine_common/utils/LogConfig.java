/*
 * Sets LogUtils' debug switch from the FLAG_DEBUGGABLE bit of the running app's ApplicationInfo,
 * so it follows the build's debuggable setting.
 */
package com.braletor.engine_common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.jk.inventory.utils.LogUtils;

/**
 * Turns logging on for a debuggable build and off otherwise.
 */
public class LogConfig {
    public static void init(Context context) {
        LogUtils.setIsDebug((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }
}
