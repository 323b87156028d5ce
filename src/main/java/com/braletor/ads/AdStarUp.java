/*
 * Copies the ad slot settings into Constant's static fields and stores the splash switch in shared
 * preferences. It then builds this flavor's provider by reflection. The provider gets one flag per
 * ad type that has a non-empty slot id. The adapters it returns are kept in a static map by type,
 * which getAdapter reads.
 */
package com.braletor.ads;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.braletor.ads.adapter.BaseAdapter;
import com.braletor.ads.config.AdSdkConfig;
import com.braletor.ads.provider.BaseProvider;
import com.jk.inventory.utils.SharedPreferencesUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts the ad layer: copies the ad settings into Constant, loads this flavor's provider and keeps
 * its adapters by type for the game.
 */
public class AdStarUp {
    private static final Map<BradedexAdType, BaseAdapter> sAdapters = new HashMap<>();

    /**
     * Application reaches this by reflection under this exact name.
     */
    public static void initApplicatcion(Application application) {
        AdSdkConfig.init(application);
        Constant.CHANNEL_AD_APP_ID = AdSdkConfig.get(Constant.KEY_PLATFORM_AD_APP_ID);
        Constant.CHANNEL_AD_KEY_ID = AdSdkConfig.get(Constant.KEY_PLATFORM_AD_KEY_ID);
        Constant.CHANNEL_AD_BANNER_ID = AdSdkConfig.get(Constant.KEY_PLATFORM_AD_BANNER_ID);
        Constant.CHANNEL_AD_INTER_ID = AdSdkConfig.get(Constant.KEY_PLATFORM_AD_INTER_ID);
        Constant.CHANNEL_AD_REWARD_ID = AdSdkConfig.get(Constant.KEY_PLATFORM_AD_REWARD_ID);
        Constant.CHANNEL_AD_SPLASH_ID = AdSdkConfig.get(Constant.KEY_PLATFORM_AD_SPLASH_ID);
        // True only for the exact value "1"; a missing key gives null and stores false.
        SharedPreferencesUtils.putSpBoolean(application, Constant.IS_OPEN_SPLASH,
                "1".equals(AdSdkConfig.get(Constant.IS_OPEN_SPLASH)));

        // Example: flavor "demo" gives CLASS_PACKAGE + "DemoAdProvider". An empty flavor throws
        // here, outside the try.
        String providerName = Constant.CLASS_PACKAGE + BuildConfig.FLAVOR.substring(0, 1).toUpperCase()
                + BuildConfig.FLAVOR.substring(1) + "AdProvider";
        try {
            // Needs a public no-argument constructor. Any failure is only logged, and getAdapter
            // then returns null for every type not stored.
            BaseProvider provider = (BaseProvider) Class.forName(providerName).newInstance();
            provider.hasBanner = !TextUtils.isEmpty(Constant.CHANNEL_AD_BANNER_ID);
            provider.hasInter = !TextUtils.isEmpty(Constant.CHANNEL_AD_INTER_ID);
            provider.hasReward = !TextUtils.isEmpty(Constant.CHANNEL_AD_REWARD_ID);
            for (BaseAdapter adapter : provider.register(application)) {
                // If two adapters share a type, the one iterated last replaces the other.
                sAdapters.put(adapter.getAdType(), adapter);
            }
        } catch (Exception e) {
            Log.e(Constant.TAG, "AdStarUp--provider " + providerName, e);
        }
    }

    public static BaseAdapter getAdapter(BradedexAdType adType) {
        return sAdapters.get(adType);
    }
}
