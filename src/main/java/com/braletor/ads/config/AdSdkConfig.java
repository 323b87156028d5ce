package com.braletor.ads.config;

import android.content.Context;
import android.util.Log;

import com.braletor.ads.Constant;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Ad settings, key=value lines in assets/ad_sdk_config.properties. They are loaded by the first
 * init; a missing key gives null.
 */
public class AdSdkConfig {
    private static final String FILE_NAME = "ad_sdk_config.properties";
    private static final Properties sConfig = new Properties();

    public static synchronized void init(Context context) {
        if (!sConfig.isEmpty()) {
            return;
        }
        try (InputStream in = context.getAssets().open(FILE_NAME)) {
            sConfig.load(in);
        } catch (IOException e) {
            Log.i(Constant.TAG, "AdSdkConfig--" + FILE_NAME + " not read: " + e);
        }
    }

    public static String get(String key) {
        return sConfig.getProperty(key);
    }
}
