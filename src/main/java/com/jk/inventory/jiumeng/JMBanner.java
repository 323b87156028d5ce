/*
 * Adapts the ADSDK banner to the app's AdListener and reports each stage to the server through
 * NetManager, tagged AD_BANNER. fetchBanner stores the placement, listener and Activity, builds a
 * 45 dp container and reports load success at once; the SDK is asked for an ad only when
 * showBanner runs. ADSDK then calls back into this object, and each callback forwards to the
 * listener and sends a tracking event. On failure, the placement's serverPutIds decides between
 * reporting AdShowFail and requesting another ad with the same listener.
 */
package com.jk.inventory.jiumeng;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.game.officialad.ADSDK;
import com.game.officialad.callback.ADCallback;
import com.jk.inventory.base.AdBase;
import com.jk.inventory.base.AdType;
import com.jk.inventory.interfaces.AdListener;
import com.jk.inventory.network.NetManager;
import com.jk.inventory.utils.DeviceInfo;
import com.jk.inventory.utils.LogUtils;
import com.jk.inventory.utils.StringUtils;

/**
 * 九梦广告banner广告类
 */
public class JMBanner implements ADCallback {

    /**
     * Created on first use by getJMBanner and shared afterwards, so each fetch overwrites the
     * listener, placement and Activity that pending callbacks use.
     */
    private static JMBanner jmBanner ;
    private AdListener mAdListener ;
    /**
     * Static, so every fetch replaces the container that showBanner hands to the SDK and returns.
     */
    private static FrameLayout mBannerLayout ;
    private Activity mContext ;
    private AdBase mAdBase ;

    public static JMBanner getJMBanner() {
        if (jmBanner != null){
            return jmBanner ;
        }else {
            jmBanner = new JMBanner() ;
            return jmBanner ;
        }
    }


    public void fetchBanner(Context context, AdBase adBase ,AdListener adListener){
        this.mAdListener = adListener ;
        this.mAdBase = adBase ;
        // The cast throws ClassCastException unless the caller passes an Activity, and the stored
        // Activity is what showBanner passes to the SDK.
        this.mContext = (Activity) context ;
        ViewGroup.LayoutParams containerParms = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DeviceInfo.dip2px(context, 45)); // 定义广告容器大小
        mBannerLayout = new FrameLayout(context);
        mBannerLayout.setLayoutParams(containerParms); // 设置广告容器
        mAdListener.AdLoadSuccess();// 回调广告加载成功
    }
    public View showBanner(){
        // Requires fetchBanner first. The container is passed to the SDK, and the outcome arrives
        // later through the callbacks below.
        ADSDK.getInstance().showBannerAd(mContext, "", mBannerLayout, this); // 展示广告
        // Sent as soon as the show request returns, whatever the later outcome.
        NetManager.getAdManagement(mContext).sendEventToServer(AdType.AD_BANNER,mAdBase,null, StringUtils.ADEVEN_JMSHOW);
        return mBannerLayout ;
    }


    @Override
    public void onRewarded() {}

    @Override
    public void onAdClose() {
        LogUtils.d("JMBanner onAdClose");
        mAdListener.AdClose();// 回调广告关闭
        NetManager.getAdManagement(mContext).sendEventToServer(AdType.AD_BANNER,mAdBase,null, StringUtils.ADEVEN_AD_CLOSE);
    }

    @Override
    public void onAdShown() {
        LogUtils.d("JMBanner onShow");
        mAdListener.AdShowSuccess();// 回调广告展示成功
        NetManager.getAdManagement(mContext).sendEventToServer(AdType.AD_BANNER,mAdBase,null, StringUtils.ADEVEN_AD_SHOW);
    }

    @Override
    public void onAdClicked() {
        mAdListener.AdClick();// 回调广告点击
        NetManager.getAdManagement(mContext).sendEventToServer(AdType.AD_BANNER,mAdBase,null, StringUtils.ADEVEN_AD_CLICK);
    }

    @Override
    public void onAdCompleted() {
        // Completion is reported exactly like a close: AdClose plus a close event.
        LogUtils.d("JMBanner onAdCompleted");
        mAdListener.AdClose();// 回调广告关闭
        NetManager.getAdManagement(mContext).sendEventToServer(AdType.AD_BANNER, mAdBase, null, StringUtils.ADEVEN_AD_CLOSE);
    }

    @Override
    public void onAdVideoNoCompleteClosed() {}

    @Override
    public void onAdError(int code, String msg) {
        LogUtils.d("JMBanner onError code:" + code + " ste:" + msg);
        mAdListener.AdLoadFail(code, msg);// 回调广告加载失败
        NetManager.getAdManagement(mContext).sendEventToServer(AdType.AD_BANNER, mAdBase, null, StringUtils.ADEVEN_AD_SHOW_FAIL);
        // With no server placement IDs the failure is final. Otherwise requestAd asks NetManager
        // for another ad, using adPutId converted to a string and the same listener.
        if (TextUtils.isEmpty(mAdBase.serverPutIds)){
            mAdListener.AdShowFail();
            return ;
        }
        NetManager.getAdManagement(mContext).requestAd(AdType.AD_BANNER,mAdBase.adPutId+"",mAdBase.requestAdId,mAdListener);
    }

    @Override
    public void onAdLoadSuccess() {
        LogUtils.d("JMBanner onSuccess");
        NetManager.getAdManagement(mContext).sendEventToServer(AdType.AD_BANNER, mAdBase, null, StringUtils.ADEVEN_AD_LOAD_SUCCESS);
    }

    @Override
    public void onAdLoadFail(int code, String msg) {
        LogUtils.d("JMBanner onAdLoadFail code:" + code + " ste:" + msg);
        // Unlike onAdError, this path never calls AdLoadFail. It decides between failure and retry
        // first and sends the ADEVEN_JM event afterwards.
        if (TextUtils.isEmpty(mAdBase.serverPutIds)){
            mAdListener.AdShowFail();
        }else {
            NetManager.getAdManagement(mContext).requestAd(AdType.AD_BANNER,mAdBase.adPutId+"",mAdBase.requestAdId,mAdListener);
        }
        NetManager.getAdManagement(mContext).sendEventToServer(AdType.AD_BANNER, mAdBase, null, StringUtils.ADEVEN_JM);
    }
}
