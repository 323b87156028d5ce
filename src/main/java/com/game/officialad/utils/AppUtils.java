/*
 * Reads the app's display label from the package manager.
 */
package com.game.officialad.utils;

import android.content.Context;

public class AppUtils {

    public static String getAppName(Context context) {
        return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
    }
}
