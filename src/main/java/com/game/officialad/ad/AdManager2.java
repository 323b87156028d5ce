package com.game.officialad.ad;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.game.officialad.activity.KSSplashActivity;
import com.game.officialad.activity.KsNativeAdManager;
import com.game.officialad.activity.FullScreenVideoAdManager;
import com.game.officialad.activity.InterstitialAdManager2;
import com.game.officialad.activity.NativeExpressAd;
import com.game.officialad.activity.RewardVideoManager;
import com.game.officialad.callback.ADCallback;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;

/**
 * 广告管理器 - 简化的广告门面类，提供各种广告的便捷访问方法
 */
public class AdManager2 {

    /**
     * Created lazily on the first getInstance call and kept for the life of the process.
     */
    private static AdManager2 instance;

    // ==================== 单例模式实现 ====================

    /**
     * 获取广告管理器单例实例
     * @return 广告管理器实例
     */
    public static AdManager2 getInstance() {
        if (instance == null) {
            instance = new AdManager2();
        }
        return instance;
    }

    // ==================== 广告展示方法 ====================

    /**
     * 显示插屏广告
     * @param activity 当前Activity
     * @param slotId 广告位ID
     * @param callback 广告回调
     */
    public void showInterstitial(Activity activity, int slotId, ADCallback callback){
        // Delegates to the interstitial manager's load with the activity, slot and callback
        // unchanged.
        InterstitialAdManager2.getInstance().load(activity, slotId, callback);
    }

    /**
     * 显示开屏广告
     * @param activity 当前Activity
     * @param slotId 广告位ID
     * @param callback 广告回调
     */
    public void showSplash(Activity activity, int slotId, ADCallback callback){
        KSSplashActivity.start(activity, callback);
    }

    /**
     * 预加载全屏视频广告
     * @param activity 当前Activity
     */
    public void preloadFullScreen(Activity activity) {
        FullScreenVideoAdManager.getInstance().load(activity, true);
    }

    /**
     * 初始化广告SDK
     * @param context 应用上下文
     * @param appId 广告平台应用ID
     */
    public void initSdk(Context context, String appId) {
        // A new SdkConfig is built on every call, and appId is passed to the SDK as given.
        KsAdSDK.init(context, new SdkConfig.Builder()
                .appId(appId)
                .showNotification(true)
                .debug(true)
                .build());
    }

    /**
     * 显示激励视频广告
     * @param activity 当前Activity
     * @param callback 广告回调
     */
    public void showRewardVideo(Activity activity, ADCallback callback) {
        RewardVideoManager.getInstance().loadAd(activity, callback);
    }

    /**
     * 预加载激励视频广告
     * @param activity 当前Activity
     */
    public void preloadRewardVideo(Activity activity) {
        RewardVideoManager.getInstance().requestAd(activity, true);
    }

    /**
     * 显示全屏视频广告
     * @param activity 当前Activity
     * @param slotId 广告位ID
     * @param callback 广告回调
     */
    public void showFullScreen(Activity activity, int slotId, ADCallback callback) {
        FullScreenVideoAdManager.getInstance().show(activity, slotId, callback);
    }

    /**
     * 显示横幅广告
     * @param activity 当前Activity
     * @param slotId 广告位ID
     * @param slotIndex 广告位索引
     * @param container 广告容器
     */
    public void showBanner(Activity activity, int slotId, ViewGroup container, int slotIndex, ADCallback callback){
        // Arguments are forwarded in signature order, where container comes before slotIndex.
        KsNativeAdManager.getInstance().loadAd(activity, slotId, container,slotIndex, callback);
    }

    /**
     * 显示原生模板广告
     * @param activity 当前Activity
     * @param slotId 广告位ID
     * @param container 广告容器
     */
    public void showNativeExpress(Activity activity, int slotId, ViewGroup container, int slotIndex, int adCount, ADCallback callback) {
        NativeExpressAd.getInstance().show(activity, container, callback);
    }

}
