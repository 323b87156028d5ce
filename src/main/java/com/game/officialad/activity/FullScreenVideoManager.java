/*
 * Loads and shows a full-screen video ad through the ad SDK and reports its lifecycle to an
 * ADCallback. preloadAd requests an ad ahead of time and marks it ready once its video material is
 * cached. If an ad is ready when showAd is called, showAd shows it at once; otherwise it requests
 * a fresh ad and shows it when that ad's video is cached. Both paths share the single instance's
 * stored ad, ready flag, callback and screen orientation. The orientation is measured once from
 * the display and reused for every later request.
 */
package com.game.officialad.activity;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.game.officialad.callback.ADCallback;
import com.game.officialad.config.AdConfig;
import com.game.officialad.ad.AdManager;

/**
 * 全屏视频
 */

public class FullScreenVideoManager {
    /**
     * Created lazily by getInstance; preload and show must go through this same instance to share
     * the stored ad and the ready flag.
     */
    private static FullScreenVideoManager instance;
    private static final String TAG = "FullScreenVideo";

    /**
     * Holds the ad most recently loaded by either path; each successful load replaces it.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;
    /**
     * Null until first measured; after that it stays TRUE for landscape or FALSE for portrait for
     * the life of the instance.
     */
    private Boolean isLandscape;
    /**
     * True only from a preload's cache callback until the next showAd fast path or the next
     * preload load callback; it gates showAd's fast path.
     */
    private boolean videoCached = false;

    /**
     * Kept so that a preload finishing later can report load success to the callback of the latest
     * showAd; null before any showAd call.
     */
    private ADCallback callback;

    public static FullScreenVideoManager getInstance() {
        if (instance == null) {
            instance = new FullScreenVideoManager();
        }
        return instance;
    }

    public FullScreenVideoManager() {
    }

    public void showAd(final Activity activity, int codeId, final ADCallback adCallback) {
        callback = adCallback;
        //已预加载完成时直接展示
        if (videoCached && fullScreenVideoAd != null) {
            // Cleared before showing so a preloaded ad is shown only once; the next showAd
            // requests a new ad unless preloadAd runs again first.
            videoCached=false;
            // The listener is attached here rather than at preload time, so show, click and finish
            // events reach this call's adCallback.
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdShow() {
                    Log.d(TAG, "Callback --> onFullScreenVideoAdLoad show");
                    adCallback.onAdShown();
                }

                @Override
                public void onAdVideoBarClick() {
                    Log.d(TAG, "Callback --> onFullScreenVideoAdLoad bar click");
                    adCallback.onAdClicked();
                }

                // Closing is only logged; the caller learns the outcome from the completion or
                // skip callbacks.
                @Override
                public void onAdClose() {
                    Log.d(TAG, "Callback --> onFullScreenVideoAdLoad close");
                }

                @Override
                public void onVideoComplete() {
                    Log.d(TAG, "Callback --> onFullScreenVideoAdLoad complete");
                    adCallback.onAdCompleted();
                }

                @Override
                public void onSkippedVideo() {
                    Log.e(TAG, "Callback --> onFullScreenVideoAdLoad has onSkippedVideo");
                    //  视频被跳过
                    adCallback.onAdVideoNoCompleteClosed();
                }
            });
            fullScreenVideoAd.showFullScreenVideoAd(activity);
        } else {
            // Measured once: a display 1080 wide by 2340 high has width < height, so it gives
            // FALSE. A square or wider display gives TRUE, and so does any exception while reading
            // it.
            if(isLandscape == null) {
                try {
                    WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
                    WindowManager wm = activity.getWindowManager();
                    DisplayMetrics dm = new DisplayMetrics();
                    Display display = wm.getDefaultDisplay();
                    display.getMetrics(dm);
                    int width = dm.widthPixels;
                    int height = dm.heightPixels;
                    // The measured size is written into the window's layout params object before
                    // the orientation is decided.
                    attrs.width = width;
                    attrs.height = height;
                    if (width < height) {
                        isLandscape = Boolean.FALSE;
                    } else {
                        isLandscape = Boolean.TRUE;
                    }
                } catch (Exception e) {
                    //默认横屏
                    isLandscape = Boolean.TRUE;
                }
            }
            // Orientation 2 is requested for landscape and 1 for portrait; the slot's code id is
            // read from AdConfig.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(AdConfig.fullScreenVideoCodeId)
                    .setSupportDeepLink(true)
                    .setOrientation(isLandscape ? 2 : 1)
                    .build();
            final TTAdNative mTTAdNative = AdManager.getInstance().getAdNative(activity);
            //请求广告
            mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    Log.e(TAG, "Callback --> onError: " + code + ", " + message);
                    // Load failures reach the caller directly; the stored ad and the ready flag
                    // keep their previous values.
                    adCallback.onAdError(code, message);
                }

                // The no-argument cache callback does nothing; only the overload that receives the
                // ad acts.
                @Override
                public void onFullScreenVideoCached() {

                }
                //视频物料加载完成
                @Override
                public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                    // Shows the stored field, not the ad argument, so it depends on
                    // onFullScreenVideoAdLoad having assigned the field first.
                    Log.e(TAG, "Callback --> onFullScreenVideoCached");
                    //缓存完成后展示
                    fullScreenVideoAd.showFullScreenVideoAd(activity);
                }

                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                    Log.e(TAG, "Callback --> onFullScreenVideoAdLoad");
                    // Load success is reported before the video is cached and shown; the listener
                    // is attached here so show events reach this call's callback.
                    adCallback.onAdLoadSuccess();
                    fullScreenVideoAd = ad;
                    fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            Log.d(TAG, "Callback --> onFullScreenVideoAdLoad show");
                            adCallback.onAdShown();
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            Log.d(TAG, "Callback --> onFullScreenVideoAdLoad bar click");
                            adCallback.onAdClicked();
                        }

                        @Override
                        public void onAdClose() {
                            Log.d(TAG, "Callback --> onFullScreenVideoAdLoad close");
                        }

                        @Override
                        public void onVideoComplete() {
                            Log.d(TAG, "Callback --> onFullScreenVideoAdLoad complete");
                            adCallback.onAdCompleted();
                        }

                        @Override
                        public void onSkippedVideo() {
                            Log.e(TAG, "Callback --> onFullScreenVideoAdLoad has onSkippedVideo");
                            //  视频被跳过
                            adCallback.onAdVideoNoCompleteClosed();
                        }
                    });
                }
            });
        }
    }




    /**
     * Requests an ad in advance without showing it. Errors are only logged, and readiness is
     * signalled solely through videoCached once the material is cached. The orientation is
     * measured as in showAd and shares the same field.
     */
    public void preloadAd(final Activity activity) {
        if(isLandscape == null) {
            try {
                WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
                WindowManager wm = activity.getWindowManager();
                DisplayMetrics dm = new DisplayMetrics();
                Display display = wm.getDefaultDisplay();
                display.getMetrics(dm);
                int width = dm.widthPixels;
                int height = dm.heightPixels;
                attrs.width = width;
                attrs.height = height;
                if (width < height) {
                    isLandscape = Boolean.FALSE;
                } else {
                    isLandscape = Boolean.TRUE;
                }
            } catch (Exception e) {
                //默认横屏
                isLandscape = Boolean.TRUE;
            }
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.fullScreenVideoCodeId)
                .setSupportDeepLink(true)
                .setOrientation(isLandscape ? 2 : 1)
                .build();
        final TTAdNative mTTAdNative = AdManager.getInstance().getAdNative(activity);
        //请求广告
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "Callback --> onError: " + code + ", " + message);
            }

            @Override
            public void onFullScreenVideoCached() {

            }
            //视频物料加载完成
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                Log.e(TAG, "Callback --> onFullScreenVideoCached");
                // Marks the stored ad as ready for showAd's fast path.
                videoCached = true;
                System.out.println("csj全屏视频预加载成功");
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                Log.e(TAG, "Callback --> onFullScreenVideoAdLoad");
                // Reports to the callback of the most recent showAd, if there was one.
                if(callback != null) {
                    callback.onAdLoadSuccess();
                }
                // A newly loaded ad clears the ready flag, so the fast path waits for this ad's
                // own cache callback.
                videoCached = false;
                fullScreenVideoAd = ad;
            }
        });
    }


}
