/*
 * Loads key=value assets into Properties, both for this class and for the other config holders,
 * which all share load. A holder counts as loaded once it has any entry, so the first read that
 * yields settings is kept for the rest of the process.
 */
package com.braletor.engine_common.utils;

import android.content.Context;

import com.jk.inventory.utils.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Engine settings, key=value lines in assets/sdk_config.properties. They are loaded by the first
 * init; a missing key gives null.
 */
public class SdkConfig {
    private static final String FILE_NAME = "sdk_config.properties";
    private static final SdkConfig sInstance = new SdkConfig();
    private final Properties mConfig = new Properties();

    public static SdkConfig getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        load(context, FILE_NAME, mConfig);
    }

    /**
     * Loads the asset fileName into config unless it holds settings already.
     */
    public static void load(Context context, String fileName, Properties config) {
        // An asset that is missing or holds no entries leaves config empty, so every later call
        // opens it again.
        if (!config.isEmpty()) {
            return;
        }
        try (InputStream in = context.getAssets().open(fileName)) {
            config.load(in);
        } catch (IOException e) {
            LogUtils.i("SdkConfig--" + fileName + " not read: " + e);
        }
    }

    public String getKey(String key) {
        return mConfig.getProperty(key);
    }
}
