package com.game.officialad.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.game.officialad.ad.AdManager;
import com.game.officialad.callback.ADCallback;
import com.game.officialad.config.AdConfig;

/**
 * CSJ full-screen ad used as the interstitial. preload caches one ad, which the next loadAd shows;
 * without one, loadAd requests an ad and shows it once its material is cached.
 */
public class FullScreenAdLoader {
    private static final String TAG = "CSJFullScreenAd";
    private static FullScreenAdLoader instance;
    private TTFullScreenVideoAd cachedAd;

    public static FullScreenAdLoader getInstance() {
        if (instance == null) {
            instance = new FullScreenAdLoader();
        }
        return instance;
    }

    /**
     * Errors are only logged, as the caller of a preload waits for nothing.
     */
    public void preload(Activity activity) {
        load(activity, null);
    }

    /**
     * codeId is not used; the slot comes from AdConfig.fullScreenAdCodeId.
     */
    public void loadAd(Activity activity, int codeId, ADCallback callback) {
        if (cachedAd != null) {
            TTFullScreenVideoAd ad = cachedAd;
            cachedAd = null;
            show(activity, ad, callback);
        } else {
            load(activity, callback);
        }
    }

    private void load(final Activity activity, final ADCallback callback) {
        boolean portrait = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.fullScreenAdCodeId)
                .setSupportDeepLink(true)
                .setOrientation(portrait ? 1 : 2)
                .build();
        AdManager.getInstance().getAdNative(activity).loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "Callback --> onError: " + code + ", " + message);
                if (callback != null)
                    callback.onAdError(code, message);
            }

            @Override
            public void onFullScreenVideoCached() {

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                Log.d(TAG, "Callback --> onFullScreenVideoCached");
                if (callback == null)
                    cachedAd = ad;
                else
                    show(activity, ad, callback);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                Log.d(TAG, "Callback --> onFullScreenVideoAdLoad");
                if (callback != null)
                    callback.onAdLoadSuccess();
            }
        });
    }

    private void show(Activity activity, TTFullScreenVideoAd ad, final ADCallback callback) {
        ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                callback.onAdShown();
            }

            @Override
            public void onAdVideoBarClick() {
                callback.onAdClicked();
            }

            @Override
            public void onAdClose() {
                callback.onAdClose();
            }

            @Override
            public void onVideoComplete() {
                callback.onAdCompleted();
            }

            @Override
            public void onSkippedVideo() {
                callback.onAdVideoNoCompleteClosed();
            }
        });
        ad.showFullScreenVideoAd(activity);
    }
}
