/*
 * Static store of ad settings, filled from an asset through SdkConfig.load and read by key.
 */
package com.braletor.ads.config;

import android.content.Context;

import com.braletor.engine_common.utils.SdkConfig;

import java.util.Properties;

/**
 * Ad settings, key=value lines in assets/ad_sdk_config.properties. They are loaded by the first
 * init; a missing key gives null.
 */
public class AdSdkConfig {
    private static final String FILE_NAME = "ad_sdk_config.properties";
    private static final Properties sConfig = new Properties();

    public static void init(Context context) {
        // Does nothing once settings are loaded; if the file could not be read, it tries again on
        // the next call.
        SdkConfig.load(context, FILE_NAME, sConfig);
    }

    public static String get(String key) {
        return sConfig.getProperty(key);
    }
}
