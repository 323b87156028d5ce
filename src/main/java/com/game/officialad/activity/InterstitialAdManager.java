/*
 * Requests one interstitial express ad on each showAd call, renders it, and shows it over the
 * given activity as soon as rendering succeeds. Load and render failures, display, clicks and
 * dismissal are forwarded to the ADCallback passed to that call. The shared instance keeps the
 * latest ad and the orientation measured on the first call.
 */
package com.game.officialad.activity;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.game.officialad.callback.ADCallback;
import com.game.officialad.config.AdConfig;
import com.game.officialad.ad.AdManager;

import java.util.List;

/**
 * 插屏广告
 */

public class InterstitialAdManager {
    /**
     * Created lazily on the first getInstance call.
     */
    private static InterstitialAdManager instance;
    private static final String TAG = "CSJInterstitialAd";

    /**
     * Replaced by every successful load; the listeners refer to their own ad through a local copy
     * rather than through this field.
     */
    private TTNativeExpressAd expressAd;
    /**
     * Null until the first showAd measures the display; fixed after that.
     */
    private Boolean isLandscape;

    public static InterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager();
        }
        return instance;
    }

    public InterstitialAdManager() {
    }

    private boolean pending = false;

    /**
     * Every call starts a new request; nothing is preloaded, and the ad appears only after both
     * the load and the render succeed.
     */
    public void showAd(final Activity activity, int codeId, final ADCallback adCallback) {
        // Measured once: width below height gives FALSE, otherwise TRUE, and any exception also
        // gives TRUE.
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
        // The slot asks for a single ad with a 350 by 300 express view; its code id is read from
        // AdConfig.interstitialCodeId.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.interstitialCodeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(350, 300)
                .build();
        AdManager.getInstance().getAdNative(activity).loadInteractionExpressAd(adSlot,
                new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        Log.e(TAG, "Callback --> onError: " + code + ", " + message);
                        adCallback.onAdError(code,message);
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        Log.e(TAG, "Callback --> onFullScreenVideoAdLoad");
                        // A null or empty list is reported as error code 1 with message "no ad",
                        // and load success is not reported.
                        if (ads == null || ads.size() == 0) {
                            adCallback.onAdError(1,"no ad");
                            return;
                        }
                        adCallback.onAdLoadSuccess();
                        // Only the first ad is used. The field is overwritten on each load, so the
                        // reference to any earlier ad is dropped; the listeners keep this one as ad.
                        expressAd = ads.get(0);
                        final TTNativeExpressAd ad = expressAd;
                        pending = false;
                        expressAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                            @Override
                            public void onAdDismiss() {
                                Log.d(TAG, "Callback --> onAdDismiss close");
                                // Dismissal is reported as completion; the interstitial has no
                                // separate skip outcome. The closed ad is then released.
                                adCallback.onAdCompleted();
                                ad.destroy();
                            }

                            @Override
                            public void onAdClicked(View view, int type) {
                                Log.d(TAG, "Callback --> onAdClicked");
                                adCallback.onAdClicked();
                            }

                            @Override
                            public void onAdShow(View view, int type) {
                                Log.d(TAG, "Callback --> onAdShow show");
                                adCallback.onAdShown();
                            }

                            // Render failure passes the SDK's code and message to onAdError, and
                            // the ad is never shown.
                            @Override
                            public void onRenderFail(View view, String msg, int code) {
                                Log.e(TAG, "Callback --> onRenderFail");
                                adCallback.onAdError(code,msg);
                            }

                            // Showing waits for this callback, which follows the render call
                            // started below.
                            @Override
                            public void onRenderSuccess(View view, float width, float height) {
                                Log.d(TAG, "Callback --> onRenderSuccess complete");
                                ad.showInteractionExpressAd(activity);
                            }
                        });
                        // The dislike callbacks take no action, so choosing a reason reports
                        // nothing to the caller.
                        expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                            @Override
                            public void onShow() {

                            }

                            @Override
                            public void onSelected(int position, String value, boolean enforce) {

                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        // Rendering starts only after both listeners are attached, so the render
                        // result reaches the listener above.
                        expressAd.render();
                    }
                });
    }

}
