/*
 * Routes the game's ad requests to specific ad loader singletons and wraps TTAdSdk initialization.
 * Several entry points pick a loader by code id: 12 goes to native interaction, 10 to the native
 * banner and 5 to the express loader, while other codes use the default loaders. The lazily
 * created singleton also keeps one shared TTAdNative for callers. init reports the SDK's result
 * through the caller's callback.
 */
package com.game.officialad.ad;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.game.officialad.activity.BannerExpressAd;
import com.game.officialad.activity.BannerNativeAd;
import com.game.officialad.activity.CSJSplashActivity;
import com.game.officialad.activity.ExpressAdLoader;
import com.game.officialad.activity.FeedAd;
import com.game.officialad.activity.FullScreenVideoManager;
import com.game.officialad.activity.InterstitialAdManager;
import com.game.officialad.activity.NativeInteractionAdManager;
import com.game.officialad.callback.ADCallback;
import com.game.officialad.callback.ADInitCallback;
import com.game.officialad.utils.AppUtils;

public class AdManager {

    private static AdManager instance;
    private TTAdNative adNative;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static AdManager getInstance() {
        if (instance == null)
            instance = new AdManager();
        return instance;
    }


    /**
     * Makes the same preload call as loadFullScreenAd, so the two methods behave identically.
     */
    public void showInterstitial(Activity activity) {
        FullScreenVideoManager.getInstance().preloadAd(activity);
    }


    /**
     * @param codeId   adcode
     */
    public void showInteractionAd(Activity activity, int codeId, ADCallback adcb) {

        // Loads through FullScreenVideoManager, not through the interstitial managers used by
        // loadRewardAd.
        FullScreenVideoManager.getInstance().showAd(activity, codeId, adcb);
    }


    /**
     * 展示开屏广告
     *
     * @param codeId   adcode
     */
    public void showSplashAd(Activity activity, int codeId, ADCallback adcb) {
        // Passes the activity, code and callback straight to CSJSplashActivity.start, which
        // handles the result from there.
        CSJSplashActivity.start(activity, codeId, adcb);
    }

    /**
     * 加载插屏广告
     */
    public void loadRewardAd(Activity activity, int codeId, ADCallback adcb) {
        //根据不同接入方式调用不同的插屏
        if (codeId == 12) {
            // Code 12 takes the native interaction path through loadAd, and any other code, e.g.
            // 11, goes to InterstitialAdManager.showAd.
            NativeInteractionAdManager.getInstance().loadAd(activity, codeId, adcb);
        } else {
            InterstitialAdManager.getInstance().showAd(activity, codeId, adcb);

        }
    }

    /**
     * 加载全屏视频广告
     */
    public void loadFullScreenAd(Activity activity) {
        FullScreenVideoManager.getInstance().preloadAd(activity);
    }


    /**
     * 穿山甲广告初始化
     */
    public void init(final Context context, String appId, final ADInitCallback callback) {

        // Passes the application context rather than the given context to the SDK. The config sets
        // the app id, the app name from AppUtils, title bar theme 1, notifications on,
        // single-process mode, debug off and a list of network types for direct downloads.
        TTAdSdk.init(context.getApplicationContext(), new TTAdConfig.Builder().appId(appId).useTextureView(false).appName(AppUtils.getAppName(context)).titleBarTheme(1).allowShowNotify(true).supportMultiProcess(false).directDownloadNetworkType(4, 3, 2, 5, 1).debug(false).build(), new TTAdSdk.InitCallback() {

            @Override
            public void fail(int code, String msg) {
                System.out.println("csj init fail" + code + msg);
                // Only the message reaches the caller, and the numeric code is only printed. A
                // null callback would throw here and in success.
                callback.onAdError(msg);
            }

            @Override
            public void success() {
                System.out.println("csj init success");
                callback.onAdSuccess();
            }

        });
    }

    /**
     * 游戏调取全屏视频
     *
     * @param activity game activity
     */
    public void loadAd(Activity activity, int codeId, final ADCallback adcb) {
        // This is the same call as showInteractionAd: both go to FullScreenVideoManager.showAd
        // with the given code.
        FullScreenVideoManager.getInstance().showAd(activity, codeId, adcb);
    }

    public void loadBannerAd(Activity activity, int codeId, ViewGroup adContainer, int closeMode, ADCallback adcb) {
        // Only code 10 uses the native banner, and only that path passes closeMode on; the
        // express banner ignores it.
        if (codeId == 10)
            BannerNativeAd.getInstance().loadBannerAd(activity, codeId, adContainer, closeMode, adcb);
        else
            BannerExpressAd.getInstance().loadBannerAd(activity, codeId, adContainer, adcb);
    }


    /**
     * 游戏调取信息流广告
     *
     * @param activity    game activity
     * @param adContainer game container
     */
    public void loadExpressAd(Activity activity, int codeId, ViewGroup adContainer, int width, int height, final ADCallback adcb) {
        // Code 5 uses ExpressAdLoader with the given width and height, and any other code uses
        // FeedAd, which receives no size.
        if (codeId == 5) {
            ExpressAdLoader.getInstance().loadAd(activity, codeId, adContainer, width, height, adcb);
        } else {
            FeedAd.getInstance().loadAd(activity, codeId, adContainer, adcb);
        }

    }


    /**
     * 获取广告实例
     *
     * @param activity game activity
     */
    public TTAdNative getAdNative(Activity activity) {

        // Created from the first activity passed in, so later calls return that same object even
        // for a different activity.
        if (adNative == null) {

            adNative = TTAdSdk.getAdManager().createAdNative(activity);
        }

        return adNative;
    }
}
