/*
 * Facade for loading and showing ads. Each fetch method passes one AdType, two empty strings and
 * the caller's listener to NetManager.requestAd. Each show method passes the same type and the
 * stored context to ShowAd. The static context set by getAdManagement is shared by every call, so
 * getAdManagement must run with an Activity before any fetch or show.
 */
package com.jk.inventory;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.jk.inventory.base.AdType;
import com.jk.inventory.interfaces.AdListener;
import com.jk.inventory.interfaces.AdVideoListener;
import com.jk.inventory.manager.AdInitManager;
import com.jk.inventory.network.NetManager;
import com.jk.inventory.requets.ShowAd;

/**
 * 广告管理类
 */
public class AdManagement {

    private static AdManagement mAdManagement;
    /**
     * Declared as Context but only ever assigned an Activity, which is why the fetch methods can
     * cast it back.
     */
    private static Context mContext;

    /**
     * 获取广告管理类单例
     * @param context
     */
    public static AdManagement getAdManagement(Activity context) {
        // Replaced on every call, so calling getAdManagement from another Activity redirects all
        // later requests made through the shared instance.
        mContext = context;
        if (mAdManagement != null) {
            return mAdManagement;
        }
        mAdManagement = new AdManagement();
        return mAdManagement;
    }

    /**
     * 获取横幅广告
     */
    public void fetchBanner(AdListener bannerListener) {
        // 请求广告素材调取
        NetManager.getAdManagement((Activity) mContext).requestAd(AdType.AD_BANNER, "", "", bannerListener);
    }


    /**
     * 获取视频广告
     */
    public void fetchVideo(AdVideoListener videoListener) {
        // 请求广告素材调取
        NetManager.getAdManagement((Activity) mContext).requestAd(AdType.AD_VIDEO, "", "", videoListener);

    }

    /**
     * 获取开屏广告
     */
    public void fetchSplash(AdListener splashListener) {
        // 请求广告素材调取
        NetManager.getAdManagement((Activity) mContext).requestAd(AdType.AD_SPLASH, "", "", splashListener);
    }

    /**
     * 取插页广告
     *
     * @param interstitialListener
     */
    public void fetchInterstitial(AdListener interstitialListener) {
        // 请求广告素材调取
        NetManager.getAdManagement((Activity) mContext).requestAd(AdType.AD_INTERSTITIAL, "", "", interstitialListener);

    }

    /**
     * 显示横幅广告
     */
    public View showBanner() {
        // Banner is the only type returned as a View for the caller to place; the other show
        // methods return nothing.
        return ShowAd.showBanner(AdType.AD_BANNER, mContext);
    }


    /**
     * 显示插页广告
     */
    public void showInterstitial() {
        ShowAd.showAd(AdType.AD_INTERSTITIAL, mContext);
    }

    /**
     * 显示视频广告
     */
    public void showVideo() {
        ShowAd.showAd(AdType.AD_VIDEO, mContext);
    }


    /**
     * 显示开屏广告
     */
    public void showSplash() {
        ShowAd.showAd(AdType.AD_SPLASH, mContext);
    }


    //销毁卸载广告注册监听监听
    public void unRegistersRecever() {
        // Skipped when getAdManagement has never stored a context.
        if (mContext != null) {
            AdInitManager.unRegistersRecever(mContext);
        }
    }

}
