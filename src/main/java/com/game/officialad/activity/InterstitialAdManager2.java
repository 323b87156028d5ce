/*
 * Requests one interstitial ad and shows it as soon as it arrives, forwarding load and playback
 * events to the callback passed to load. The loading flag on the shared singleton drops any load
 * call made while a request is outstanding. Both the error path and the load listener clear that
 * flag. show is reached only from the load listener, with a playback config built from the
 * activity's requested orientation.
 */
package com.game.officialad.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.support.annotation.Nullable;

import com.game.officialad.callback.ADCallback;
import com.game.officialad.config.AdConfig;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.List;

/**
 * 快手插屏广告2
 */
public class InterstitialAdManager2 {

    private static final String TAG = "KSInterstitialAd";

    private static InterstitialAdManager2 instance;
    private KsInterstitialAd interstitialAd;
    /**
     * Guards against overlapping requests. A call made during a request returns without invoking
     * any callback.
     */
    private boolean loading = false;

    public static InterstitialAdManager2 getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager2();
        }
        return instance;
    }

    public void load(Activity activity, int adId, ADCallback callback) {
        if (loading) {
            return;
        }
        loading = true;
        // The old ad is dropped before requesting, so show never falls back to a previous ad.
        interstitialAd = null;
        KsScene scene = new KsScene.Builder(Long.valueOf(AdConfig.ksInterstitialPosId)).build();
        KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int code, String msg) {
                // Network or SDK errors go to onAdLoadFail, while an empty result goes to
                // onAdError.
                callback.onAdLoadFail(code, msg);
                loading = false;
            }

            @Override
            public void onRequestResult(int adNumber) {

            }

            @Override
            public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> list) {
                // Cleared before the empty check, so an empty result still allows the next load.
                loading = false;
                if (list == null || list.size() <= 0) {
                    // An empty or null list is reported with code 1 and no ad is kept.
                    callback.onAdError(1, "广告列表为空");
                    return;
                }

                // Only the first ad is used.
                interstitialAd = list.get(0);
                callback.onAdLoadSuccess();

                // Only SCREEN_ORIENTATION_LANDSCAPE turns on landscape playback. Any other
                // requested value, including unspecified, gives a portrait config. Sound is always
                // enabled.
                int orientation = activity.getRequestedOrientation();
                KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                        .videoSoundEnable(true)
                        .showLandscape(orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                        .build();
                show(activity, config, callback);
            }
        });

    }

    private void show(Activity activity, KsVideoPlayConfig config, ADCallback callback) {
        if (interstitialAd != null) {
            // onAdClosed, onVideoPlayStart and onSkippedAd have empty bodies, so the caller learns
            // of closing only through onPageDismiss and never hears about skips.
            interstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    callback.onAdClicked();
                }

                @Override
                public void onAdShow() {
                    callback.onAdShown();
                }

                @Override
                public void onAdClosed() {

                }

                @Override
                public void onPageDismiss() {
                    callback.onAdClose();
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    callback.onAdError(code, extra + "");
                }

                @Override
                public void onVideoPlayStart() {

                }

                @Override
                public void onVideoPlayEnd() {
                    callback.onAdCompleted();
                }

                @Override
                public void onSkippedAd() {

                }
            });

            interstitialAd.showInterstitialAd(activity, config);
        } else {
            // Reached only if the ad is missing; reported with code 0.
            callback.onAdError(0, "暂无可用广告");
        }
    }
}
