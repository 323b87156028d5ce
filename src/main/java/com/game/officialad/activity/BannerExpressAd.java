/*
 * Loads one template banner through the shared ad loader, renders it, and places the rendered view
 * in a caller-supplied container, forwarding load, render, show and click events to an ADCallback.
 * A single shared instance keeps the current ad between calls so the next successful load can
 * destroy it. Control runs from loadBannerAd to the load listener, which configures the ad and
 * calls render. The render listener then attaches the view, and choosing a dislike reason clears
 * the container.
 */
package com.game.officialad.activity;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.game.officialad.ad.AdManager;
import com.game.officialad.callback.ADCallback;
import com.game.officialad.config.AdConfig;

import java.util.List;

public class BannerExpressAd {
    private final static String LOG_TAG = "CSJBannerExpressAd";
    private Activity activity;
    private TTNativeExpressAd expressAd;
    private TTAdDislike dislike;
    private ViewGroup container;
    private Boolean loaded;
    private boolean expired = false;
    private long lastLoadTime = 0L;
    private boolean destroyed = false;
    private static BannerExpressAd instance;
    /**
     * Creates the shared instance on the first call; every later call returns the same object, so
     * the ad and fields set by one load are still present at the next.
     */
    public static BannerExpressAd getInstance() {
        if (instance == null) {
            instance = new BannerExpressAd();
        }
        return instance;
    }
    /**
     * The container should already be laid out, because its current width, in dp, becomes the
     * requested ad width.
     */
    public void loadBannerAd(Activity activity, int codeId, ViewGroup container, ADCallback callback) {
        // These fields are replaced on every call, but the listeners below capture the container
        // parameter instead, so each ad stays tied to the container passed with its own request.
        this.activity = activity;
        this.container = container;
        // The requested width below is the container width converted from pixels to dp: 1080 px at
        // density 3.0 gives 1080 / 3.0 = 360 dp, with the height fixed at 75 dp. A container not
        // yet measured has width 0 and so requests width 0.
        container.removeAllViews();//移除所有 广告容器内的子view

        //setExpressViewAcceptedSize:期望模板广告view的size,单位dp
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.csjBannerId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(this.container.getWidth() / activity.getResources().getDisplayMetrics().density,75)
                .build();
        System.out.println("mExpressContainer.getHeight()" + this.container.getHeight());
        AdManager.getInstance().getAdNative(activity).loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(LOG_TAG, "Callback --> onError: " + code + ", " + message);
                callback.onAdError(code, message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                Log.e(LOG_TAG, "Callback --> onNativeExpressAdLoad");
                // A null or empty result is reported as error code 1 with the message "no ad"
                // rather than as a success.
                if (ads == null || ads.size() == 0) {
                    callback.onAdError(1, "no ad");
                    return;
                }
                // Success is reported before rendering, so a later render failure produces
                // onAdError after onAdLoadSuccess for the same load.
                callback.onAdLoadSuccess();
                // Only the first ad is used, since the slot asks for one. The previous banner was
                // taken off the container when this load began, so its ad is released.
                if (expressAd != null) {
                    expressAd.destroy();
                }
                expressAd = ads.get(0);
                expressAd.setSlideIntervalTime(30 * 1000);//设置轮播间隔 30s
                expired = false;
                expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {  //广告交互监听回调
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d(LOG_TAG, "Callback --> onAdClicked");
                        callback.onAdClicked();
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d(LOG_TAG, "Callback --> onAdShow show");
                        callback.onAdShown();
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        Log.e(LOG_TAG, "Callback --> onRenderFail");
                        // The container was emptied when the load started, so after a render
                        // failure it stays empty.
                        callback.onAdError(code, msg);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        Log.d(LOG_TAG, width + "---Callback --> onRenderSuccess complete---" + height);
                        // The view is attached only once rendered; the show is reported by onAdShow.
                        // Removing first keeps a single banner in the container.
                        container.removeAllViews();
                        container.addView(view);
                    }
                });
                //dislike设置
                expressAd.setDislikeCallback(BannerExpressAd.this.activity, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        // Only the view is removed; expressAd is kept and is destroyed when the
                        // next load succeeds. The dislike dialog is bound to the activity stored
                        // by the latest loadBannerAd call at the time the ad arrived.
                        container.removeAllViews();
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onShow() {
                    }
                });

                //调用render开始渲染广告
                expressAd.render();
            }
        });
    }
}
