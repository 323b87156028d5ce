/*
 * Wraps the ADSDK interstitial behind the app's AdListener, forwarding each SDK callback to the
 * listener and logging a matching AD_INTERSTITIAL event through NetManager. fetchInterstitial only
 * stores the placement, listener and context and reports load success; the SDK is first contacted
 * in showInterstitial. Both methods share the fields of one lazily created instance, so
 * fetchInterstitial must run before showInterstitial, and a later fetch redirects callbacks still
 * pending from an earlier show. Failures either end with AdShowFail or trigger a new request,
 * depending on serverPutIds.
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
 * 九梦广告插屏广告类
 */
public class JMInterstitial implements ADCallback {

    private static JMInterstitial jmInterstitial ;
    private AdListener mAdListener ;
    /**
     * Kept as a Context but cast to Activity at every use, so a non-Activity fails with
     * ClassCastException only when the ad is shown or a callback fires.
     */
    private Context mContext ;
    private AdBase mAdBase ;

    public static JMInterstitial getJMInterstitial() {
        if (jmInterstitial != null){
            return jmInterstitial ;
        }else {
            jmInterstitial = new JMInterstitial() ;
            return jmInterstitial ;
        }
    }

    public void fetchInterstitial(Context context, AdBase adBase, AdListener adListener){
        this.mAdBase = adBase ;
        this.mAdListener = adListener ;
        this.mContext = context ;
        mAdListener.AdLoadSuccess(); // 回调广告加载成功
    }

    public void showInterstitial(){
        // Passes this object as the callback, so the overrides below receive the SDK's outcome for
        // this show.
        ADSDK.getInstance().showInterstitialAd((Activity) mContext,"",this);// 展示广告
        // The ADEVEN_JMSHOW event is logged as soon as the show request returns, independent of
        // what the SDK later reports.
        NetManager.getAdManagement((Activity)mContext).sendEventToServer(AdType.AD_INTERSTITIAL,mAdBase,null, StringUtils.ADEVEN_JMSHOW);
    }

    @Override
    public void onRewarded() {

    }

    @Override
    public void onAdClose() {
        LogUtils.d("JMInterstitial onAdClose");
        mAdListener.AdClose();// 回调广告关闭
        NetManager.getAdManagement((Activity)mContext).sendEventToServer(AdType.AD_INTERSTITIAL,mAdBase,null, StringUtils.ADEVEN_AD_CLOSE);
    }

    @Override
    public void onAdShown() {
        LogUtils.d("JMInterstitial onShow");
        mAdListener.AdShowSuccess();
        // 广告曝光回调

        NetManager.getAdManagement((Activity)mContext).sendEventToServer(AdType.AD_INTERSTITIAL,mAdBase,null, StringUtils.ADEVEN_AD_SHOW);
    }

    @Override
    public void onAdClicked() {
        mAdListener.AdClick();// 回调广告点击

        NetManager.getAdManagement((Activity)mContext).sendEventToServer(AdType.AD_INTERSTITIAL,mAdBase,null, StringUtils.ADEVEN_AD_CLICK);
    }

    @Override
    public void onAdCompleted() {
        LogUtils.d("JMInterstitial onAdCompleted");
        // Treated the same as a close, so the listener gets AdClose for either event.
        mAdListener.AdClose();// 回调广告关闭
        NetManager.getAdManagement((Activity)mContext).sendEventToServer(AdType.AD_INTERSTITIAL,mAdBase,null, StringUtils.ADEVEN_AD_CLOSE);
    }

    @Override
    public void onAdVideoNoCompleteClosed() {

    }

    @Override
    public void onAdError(int code, String msg) {
        LogUtils.d("JMInterstitial adError  code :" + code + " str:" + msg);
        mAdListener.AdLoadFail(code, msg);// 回调广告加载失败
        NetManager.getAdManagement((Activity)mContext).sendEventToServer(AdType.AD_INTERSTITIAL,mAdBase,null, StringUtils.ADEVEN_AD_SHOW_FAIL);
        // TextUtils.isEmpty treats null and "" alike, and either ends with AdShowFail. Otherwise
        // the same listener is handed to NetManager.requestAd along with adPutId converted to a
        // string.
        if (TextUtils.isEmpty(mAdBase.serverPutIds)){
            mAdListener.AdShowFail();
            return ;
        }
        NetManager.getAdManagement((Activity)mContext).requestAd(AdType.AD_INTERSTITIAL,mAdBase.adPutId+"",mAdBase.requestAdId,mAdListener);
    }

    @Override
    public void onAdLoadSuccess() {
        LogUtils.d("JMInterstitial onSuccess");
        // 广告加载成功回调

        NetManager.getAdManagement((Activity)mContext).sendEventToServer(AdType.AD_INTERSTITIAL,mAdBase,null, StringUtils.ADEVEN_AD_LOAD_SUCCESS);
    }

    @Override
    public void onAdLoadFail(int code, String msg) {
        LogUtils.d("JMInterstitial onAdLoadFail  code :" + code + " str:" + msg);
        // 广告加载失败回调
        if (TextUtils.isEmpty(mAdBase.serverPutIds)){
            mAdListener.AdShowFail();
        }else {
            NetManager.getAdManagement((Activity)mContext).requestAd(AdType.AD_INTERSTITIAL,mAdBase.adPutId+"",mAdBase.requestAdId,mAdListener);
        }
        // Sent on both branches, after the retry-or-fail decision. This path does not call
        // AdLoadFail.
        NetManager.getAdManagement((Activity)mContext).sendEventToServer(AdType.AD_INTERSTITIAL,mAdBase,null, StringUtils.ADEVEN_JM);
    }
}
