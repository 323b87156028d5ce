/*
 * Loads a reward video ad through the ad SDK's load manager and either plays it as soon as it
 * arrives or keeps it for a later call. loadAd is the entry point: it measures screen orientation
 * once, then plays a stored ad if an earlier requestAd(activity, true) left one pending, or else
 * asks for a new ad that plays on arrival. requestAd and showAd share rewardAd, landscape and
 * pendingPlay through one shared instance. showAd forwards each playback event to the ADCallback
 * last passed to loadAd.
 */
package com.game.officialad.activity;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.game.officialad.callback.ADCallback;
import com.game.officialad.config.AdConfig;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.List;

/**
 * 激励视频管理
 */
public class RewardVideoManager{

    /**
     * Created on the first getInstance call and then reused, so the fields below persist between
     * ad requests.
     */
    private static RewardVideoManager instance;

    /**
     * True only after a preload request has stored an ad; the next loadAd plays that ad and clears
     * the flag instead of requesting a new one.
     */
    private boolean pendingPlay = false;

    /**
     * Latest ad from a successful request; requestAd nulls it first, so after a failed request
     * showAd finds nothing and reports error 2.
     */
    private KsRewardVideoAd rewardAd;

    /**
     * Replaced on every loadAd; the load listener checks it for null, but showAd calls it
     * directly, so showAd relies on a loadAd having set it.
     */
    private ADCallback callback;
    private static final String TAG = "RewardVideoActivity";

    /**
     * Null until first measured, then fixed for this instance: false for a display taller than
     * wide, true otherwise or when measuring throws.
     */
    private Boolean landscape = null;

    public static RewardVideoManager getInstance(){
        if (instance == null){
            instance = new RewardVideoManager();
        }
        return instance;
    }

    /**
     * 加载广告
     */
    public void loadAd(Activity activity,ADCallback callback){
        this.callback = callback;

        // Example: a 1080 by 2340 display gives width below height, so landscape becomes false; a
        // square display counts as landscape.
        if (landscape == null) {
            //判断横竖版
            WindowManager.LayoutParams attr = null;
            try {
                attr = activity.getWindow().getAttributes();
                WindowManager wm = activity.getWindowManager();
                DisplayMetrics metrics = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(metrics);
                attr.width = metrics.widthPixels;
                attr.height = metrics.heightPixels;
                if (attr.width < attr.height){
                    landscape = false;
                }else {
                    landscape = true;
                }
            } catch (Exception e) {
                // Any failure while reading the window or display falls back to landscape.
                landscape = true;
            }
        }

        // Clearing the flag before playing means the next loadAd requests a fresh ad rather than
        // replaying this one.
        if (pendingPlay){
            pendingPlay = false;
            // Landscape needs an explicit play config; portrait passes null and leaves the SDK
            // defaults.
            if (landscape) {
                KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                        .showLandscape(true)
                        .build();
                showAd(activity, config);
            } else {
                showAd(activity, null);
            }
        }else {
            // Nothing preloaded, so request now and play when the ad arrives.
            requestAd(activity,false);
        }

    }

    /**
     * 请求广告
     */
    public void requestAd(Activity activity,boolean isPreload){
        rewardAd = null;

        if (landscape == null) {
            //判断横竖版
            WindowManager.LayoutParams attr = null;
            try {
                attr = activity.getWindow().getAttributes();
                WindowManager wm = activity.getWindowManager();
                DisplayMetrics metrics = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(metrics);
                attr.width = metrics.widthPixels;
                attr.height = metrics.heightPixels;
                if (attr.width < attr.height){
                    landscape = false;
                }else {
                    landscape = true;
                }
            } catch (Exception e) {
                landscape = true;
            }
        }
        //1.请求广告信息
        // screenOrientation: 2 = landscape, 1 = portrait
        KsScene scene = new KsScene.Builder(Long.valueOf(AdConfig.rewardVideoPosId))
                .setBackUrl("ksad://returnback")
                .screenOrientation(landscape?2:1)
                .build();
        // The SDK answers asynchronously; activity and isPreload are captured here and used when
        // the listener runs.
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                if (callback!=null){
                    callback.onAdError(code,msg);
                }
                Log.i(TAG,"激励视频广告请求失败" + code + msg);
            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                // Only the first ad in the list is kept; a null or empty list is reported as error
                // code 1.
                if (list!=null && list.size()>0){
                    if (callback!=null){
                        callback.onAdLoadSuccess();
                    }

                    rewardAd =  list.get(0);
                    Log.i(TAG,"激励视频广告请求成功");
                    // A preload only stores the ad and marks it pending; nothing plays until the
                    // next loadAd.
                    if (isPreload){
                        pendingPlay = true;
                    }else {
                        //2.显示激励视频广告
                        if (landscape) {
                            KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                                    .showLandscape(true)
                                    .build();
                            showAd(activity, config);
                        } else {
                            showAd(activity, null);
                        }
                    }
                }else {
                    if (callback!=null){
                        callback.onAdError(1,"广告列表为空");
                    }
                }
            }

            @Override
            public void onRequestResult(int adNumber) {

            }
        });
    }

    /**
     * 显示激励视频
     */
    private void showAd(Activity activity, KsVideoPlayConfig config){
        // Plays only when an ad is stored and the SDK reports it usable, otherwise reports error
        // code 2. The listener is attached before showRewardVideoAd so that the start event is
        // forwarded.
        if (rewardAd!=null && rewardAd.isAdEnable()){
            rewardAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    callback.onAdClicked();
                }

                @Override
                public void onPageDismiss() {
                    callback.onAdClose();
                }

                @Override
                public void onRewardVerify() {
                    callback.onRewarded();
                }

                @Override
                public void onVideoPlayEnd() {
                    callback.onAdCompleted();
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    // The int extra detail becomes the message text, so extra 0 is passed as "0".
                    callback.onAdError(code,extra+"");
                }

                @Override
                public void onVideoPlayStart() {
                    callback.onAdShown();
                }

                @Override
                public void onVideoSkipToEnd(long duration) {
                    // A skip to the end is reported as closed without completing, distinct from
                    // onAdCompleted.
                    callback.onAdVideoNoCompleteClosed();
                }
            });
            rewardAd.showRewardVideoAd(activity, config);
        }else {
            callback.onAdError(2,"暂无可用激励视频广告");
        }
    }

}
