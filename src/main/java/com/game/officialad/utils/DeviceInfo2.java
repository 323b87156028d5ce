/*
 * Two device ids, serial and Android id; the latter reads through GCUtils' stored context and
 * returns a null from Settings as is.
 */
package com.game.officialad.utils;

import android.os.Build;
import android.provider.Settings;

public class DeviceInfo2 {

    public static String getSerialNo() {
        return Build.SERIAL;
    }

    public static String getAndroidId() {
        return Settings.Secure.getString(GCUtils.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
