/*
 * Singleton store of tracking and start-up settings, filled from an asset through SdkConfig.load.
 */
package com.braletor.utils;

import android.content.Context;

import com.braletor.engine_common.utils.SdkConfig;

import java.util.Properties;

/**
 * Tracking and start-up settings, key=value lines in assets/track_sdk_config.properties. They are
 * loaded by the first init; a missing key gives null.
 */
public class TrackSdkConfig {
    private static final String FILE_NAME = "track_sdk_config.properties";
    private static final TrackSdkConfig sInstance = new TrackSdkConfig();
    private final Properties mConfig = new Properties();

    public static TrackSdkConfig getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        // Repeated calls do nothing once settings are loaded; a file that could not be read is
        // retried on the next call.
        SdkConfig.load(context, FILE_NAME, mConfig);
    }

    public String get(String key) {
        // Returns null for every key until init has loaded the file.
        return mConfig.getProperty(key);
    }
}
