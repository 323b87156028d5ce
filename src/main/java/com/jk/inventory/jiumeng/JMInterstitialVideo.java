/*
 * Drives a full-screen video ad from ADSDK behind the app's AdListener, tagging every server event
 * as AD_INTERSTITIAL. fetchInterstitialVideo stores the placement, listener and context on the
 * shared instance, reports load success, and only then asks the SDK to preload.
 * showInterstitialVideo later plays the video with this object as callback. The SDK's results
 * arrive through the callbacks below, and each forwards to the listener and to NetManager.
 * Failures end in AdShowFail when serverPutIds is empty and otherwise in a new requestAd.
 */
package com.jk.inventory.jiumeng;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.game.officialad.ADSDK;
import com.game.officialad.callback.ADCallback;
import com.jk.inventory.base.AdBase;
import com.jk.inventory.base.AdType;
import com.jk.inventory.interfaces.AdListener;
import com.jk.inventory.network.NetManager;
import com.jk.inventory.utils.LogUtils;
import com.jk.inventory.utils.StringUtils;

/**
 * 九梦广告插屏视频广告类
 */
public class JMInterstitialVideo implements ADCallback {

    private static JMInterstitialVideo jmInterstitialVideo ;
    private AdListener mAdListener ;
    private Context mContext ;
    private AdBase mAdBase ;

    /**
     * Lazily creates and then returns the single shared instance; each fetch overwrites its
     * fields.
     */
    public static JMInterstitialVideo getJMInterstitial() {
        if (jmInterstitialVideo != null){
            return jmInterstitialVideo ;
        }else {
            jmInterstitialVideo = new JMInterstitialVideo() ;
            return jmInterstitialVideo ;
        }
    }

    public void fetchInterstitialVideo(Context context, AdBase adBase, AdListener adListener){
        this.mAdBase = adBase ;
        this.mAdListener = adListener ;
        this.mContext = context ;
        // Reported before the preload below starts, so this success does not mean a video has been
        // cached.
        mAdListener.AdLoadSuccess();
        // Throws ClassCastException if the context is not an Activity; this call passes no
        // callback.
        ADSDK.getInstance().preLoadFullScreenVideoAd((Activity) context, ""); // 预加载全屏视频广告
    }

    public void showInterstitialVideo(){
        // Needs fetchInterstitialVideo to have run: until then mContext is null, and the cast
        // passes null to the SDK.
        ADSDK.getInstance().showFullScreenVideoAd((Activity) mContext, "", this); // 展示预加载的全屏视频广告
        NetManager.getAdManagement((Activity)mContext).sendEventToServer(AdType.AD_INTERSTITIAL,mAdBase,null, StringUtils.ADEVEN_JMSHOW);
    }

    @Override
    public void onRewarded() {

    }

    @Override
    public void onAdClose() {
        LogUtils.d( "JMInterstitialVideo onAdClose");
        mAdListener.AdClose();// 回调广告关闭
        NetManager.getAdManagement((Activity)mContext).sendEventToServer(AdType.AD_INTERSTITIAL,mAdBase,null, StringUtils.ADEVEN_AD_CLOSE);
    }

    @Override
    public void onAdShown() {
        LogUtils.d("JMInterstitialVideo onShow");
        mAdListener.AdShowSuccess();// 回调广告展示成功
        NetManager.getAdManagement((Activity)mContext).sendEventToServer(AdType.AD_INTERSTITIAL,mAdBase,null, StringUtils.ADEVEN_AD_SHOW);
    }

    @Override
    public void onAdClicked() {
        LogUtils.d("JMInterstitialVideo onAdClicked");
        mAdListener.AdClick();// 回调广告点击
        NetManager.getAdManagement((Activity)mContext).sendEventToServer(AdType.AD_INTERSTITIAL,mAdBase,null, StringUtils.ADEVEN_AD_CLICK);
    }

    @Override
    public void onAdCompleted() {
        LogUtils.d("JMInterstitialVideo onAdCompleted");
        mAdListener.AdClose();// 回调广告关闭
        NetManager.getAdManagement((Activity)mContext).sendEventToServer(AdType.AD_INTERSTITIAL,mAdBase,null, StringUtils.ADEVEN_AD_CLOSE);
    }

    @Override
    public void onAdVideoNoCompleteClosed() {
        // An early exit from the video is reported exactly as a close, giving the listener AdClose
        // and the server a close event.
        onAdClose();
    }

    @Override
    public void onAdError(int code, String msg) {
        LogUtils.d("JMInterstitialVideo adError code:" + code + " str:" + msg);
        mAdListener.AdLoadFail(code, msg);// 回调广告加载失败
        NetManager.getAdManagement((Activity)mContext).sendEventToServer(AdType.AD_INTERSTITIAL,mAdBase,null, StringUtils.ADEVEN_AD_SHOW_FAIL);
        // Null or empty serverPutIds ends with AdShowFail. Otherwise NetManager.requestAd is
        // called with adPutId as a string, requestAdId and the same listener.
        if (TextUtils.isEmpty(mAdBase.serverPutIds)){
            mAdListener.AdShowFail();
            return ;
        }
        NetManager.getAdManagement((Activity)mContext).requestAd(AdType.AD_INTERSTITIAL,mAdBase.adPutId+"",mAdBase.requestAdId,mAdListener);
    }

    @Override
    public void onAdLoadSuccess() {
        LogUtils.d("JMInterstitialVideo onSuccess");
        // 广告缓存回调
        NetManager.getAdManagement((Activity)mContext).sendEventToServer(AdType.AD_INTERSTITIAL,mAdBase,null, StringUtils.ADEVEN_AD_LOAD_SUCCESS);
    }

    @Override
    public void onAdLoadFail(int code, String msg) {
        LogUtils.d("JMInterstitialVideo onAdLoadFail code:" + code + " str:" + msg);
        // 广告缓存失败回调
        if (TextUtils.isEmpty(mAdBase.serverPutIds)){
            mAdListener.AdShowFail();
        }else {
            NetManager.getAdManagement((Activity)mContext).requestAd(AdType.AD_INTERSTITIAL,mAdBase.adPutId+"",mAdBase.requestAdId,mAdListener);
        }
        // Runs after either branch above. Unlike onAdError, this path does not call AdLoadFail.
        NetManager.getAdManagement((Activity)mContext).sendEventToServer(AdType.AD_INTERSTITIAL,mAdBase,null, StringUtils.ADEVEN_JM);
    }
}
