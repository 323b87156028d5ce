/*
 * Loads and plays one full-screen video ad through the ad SDK and reports each stage to a
 * caller-supplied ADCallback. show either plays an ad cached by an earlier preload or starts a
 * load. The load listener keeps the first ad returned and then, unless the load was a preload,
 * hands it straight to playAd. The shared singleton holds the last callback, the cached ad, the
 * pendingShow flag and the orientation, which is measured once from the first activity seen and
 * reused by every later call. A preloading load(activity, true) must succeed before show for show
 * to play without issuing a new request.
 */
package com.game.officialad.activity;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.game.officialad.callback.ADCallback;
import com.game.officialad.config.AdConfig;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.List;

/**
 * 快手全屏视频广告
 */
public class FullScreenVideoAdManager {

    private static final String TAG = "KSFullScreenVideoAd";
    /**
     * Ad from the latest successful load. It is cleared at the start of each load, so a failed or
     * empty request leaves nothing for playAd to play.
     */
    private KsFullScreenVideoAd fullScreenAd;
    /**
     * Callback from the most recent show. Load listeners and playAd all report through this field,
     * so a later show redirects events of a request that is still pending.
     */
    private ADCallback callback;
    private static FullScreenVideoAdManager instance;
    /**
     * Set only when a preload succeeds, and cleared by the next show that consumes it.
     */
    private boolean pendingShow = false;
    /**
     * Null until first measured. It becomes true when the display width is at least its height,
     * and also when measuring throws. For example, 1080x1920 gives false and 1920x1080 gives true.
     */
    private Boolean landscape;

    public static FullScreenVideoAdManager getInstance() {
        if (instance == null) {
            instance = new FullScreenVideoAdManager();
        }
        return instance;
    }

    /**
     * Stores the callback before anything else, so both the load listener and playAd report to
     * this caller.
     */
    public void show(Activity activity, int adId, ADCallback callback) {
        this.callback = callback;

        // Measured only on the first call of either show or load. The same block in load skips
        // once a value exists.
        if (landscape == null) {
            try {
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                WindowManager manager = activity.getWindowManager();
                DisplayMetrics metrics = new DisplayMetrics();
                manager.getDefaultDisplay().getMetrics(metrics);
                params.width = metrics.widthPixels;
                params.height = metrics.heightPixels;
                // Equal width and height fall to the else branch, so a square display counts as
                // landscape.
                if (params.width < params.height) {
                    landscape = false;
                } else {
                    landscape = true;
                }
            } catch (Exception e) {
                landscape = true;
            }
        }
        // The flag is cleared before playing, so the next show issues a fresh load instead of
        // replaying the cached ad.
        if (pendingShow) {
            pendingShow = false;
            if (landscape) {
                KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                        .showLandscape(true).build();
                playAd(activity, config);

            } else {
                playAd(activity, null);
            }
        } else {
            // A non-preload load plays the ad as soon as the listener receives it.
            load(activity, false);
        }

    }

    public void load(Activity activity, boolean isPreload) {
        fullScreenAd = null;
        if (landscape == null) {
            try {
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                WindowManager manager = activity.getWindowManager();
                DisplayMetrics metrics = new DisplayMetrics();
                manager.getDefaultDisplay().getMetrics(metrics);
                params.width = metrics.widthPixels;
                params.height = metrics.heightPixels;
                if (params.width < params.height) {
                    landscape = false;
                } else {
                    landscape = true;
                }
            } catch (Exception e) {
                landscape = true;
            }
        }

        // The position id is read from AdConfig and parsed as a long. The scene is given
        // orientation 2 when landscape is true and 1 otherwise.
        KsScene.Builder builder = new KsScene.Builder(Long.valueOf(AdConfig.ksFullScreenVideoPosId));
        KsScene scene = builder.setBackUrl("ksad://returnback")
                .screenOrientation(landscape ? 2 : 1)
                .build();
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                // Request errors reach the caller only if a show has already set a callback.
                if (callback != null)
                    callback.onAdError(code, msg);
            }

            @Override
            public void onRequestResult(int adNumber) {

            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                // A null or empty list is reported with code 0 and leaves no ad cached.
                if (list == null || list.size() <= 0) {
                    if (callback != null) {
                        callback.onAdError(0, "广告列表为空");
                    }
                    return;
                }

                // Only the first ad is kept, even if several are returned.
                fullScreenAd = list.get(0);

                if (callback != null)
                    callback.onAdLoadSuccess();

                // 为 true 时只缓存广告，等下一次 show 时再播放
                if (isPreload) {
                    pendingShow = true;
                } else {
                    // Landscape plays with a config that has showLandscape set. Portrait passes a
                    // null config to the SDK.
                    if (landscape) {
                        KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                                .showLandscape(true).build();
                        playAd(activity, config);
                    } else {
                        playAd(activity, null);
                    }
                }

            }
        });
    }

    private void playAd(Activity activity, KsVideoPlayConfig config) {
        // Plays only when an ad is cached and the SDK reports it enabled. Otherwise it reports
        // error code 2.
        if (fullScreenAd != null && fullScreenAd.isAdEnable()) {
            // The listener is set again on every play. Skipping maps to onAdVideoNoCompleteClosed,
            // play end to onAdCompleted, play start to onAdShown, and page dismiss to onAdClose.
            fullScreenAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    callback.onAdClicked();
                }

                @Override
                public void onPageDismiss() {
                    callback.onAdClose();
                }

                @Override
                public void onSkippedVideo() {
                    callback.onAdVideoNoCompleteClosed();
                }

                @Override
                public void onVideoPlayEnd() {
                    callback.onAdCompleted();
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    // The SDK's integer extra becomes the message string, for example 5 becomes
                    // "5".
                    callback.onAdError(code, extra + "");
                }

                @Override
                public void onVideoPlayStart() {
                    callback.onAdShown();
                }
            });
            fullScreenAd.showFullScreenVideoAd(activity, config);
        } else {
            callback.onAdError(2, "暂无可用视频广告");
        }
    }


}
