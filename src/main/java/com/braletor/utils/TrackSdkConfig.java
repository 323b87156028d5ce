package com.braletor.utils;

import android.content.Context;

import com.jk.inventory.utils.LogUtils;

import java.io.IOException;
import java.io.InputStream;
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

    public synchronized void init(Context context) {
        if (!mConfig.isEmpty()) {
            return;
        }
        try (InputStream in = context.getAssets().open(FILE_NAME)) {
            mConfig.load(in);
        } catch (IOException e) {
            LogUtils.i("TrackSdkConfig--" + FILE_NAME + " not read: " + e);
        }
    }

    public String get(String key) {
        return mConfig.getProperty(key);
    }
}
