/*
 * Shows an ADSDK splash ad and relays its events to the app's AdListener and, tagged AD_SPLASH, to
 * the server through NetManager. fetchSplash stores the placement, listener and context on a
 * lazily created shared instance and reports load success immediately; showSplash then hands the
 * SDK an anonymous callback. Callback events use the Activity passed to showSplash, while the
 * final ADEVEN_JMSHOW event uses the context stored by fetchSplash. Both must therefore be
 * Activities, and fetchSplash must come first.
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
 * Unlike the other JM classes, this one does not implement ADCallback itself; each show creates
 * its own callback object.
 */
public class JMSplash {
    private static JMSplash jmSplash ;
    private Context mContext ;
    private AdBase mAdBase ;
    private AdListener mAdListener ;

    public static JMSplash getJMSplash(){
        if (jmSplash != null){
            return jmSplash ;
        }else {
            jmSplash = new JMSplash() ;
            return jmSplash ;
        }
    }

    public void fetchSplash(Context context, AdBase adBase, AdListener adListener){
        this.mAdBase = adBase ;
        this.mContext = context ;
        this.mAdListener = adListener ;
        // No SDK work happens here; the splash is requested only in showSplash.
        mAdListener.AdLoadSuccess();
    }

    /**
     * The callback reads mAdBase and mAdListener when each event fires, so a later fetchSplash
     * changes what a pending splash reports to.
     */
    public void showSplash(Activity context){
        // The callback captures this method's context argument, which every event below uses to
        // reach NetManager.
        ADSDK.getInstance().showSplashAd(context, "", new ADCallback() {
            @Override
            public void onRewarded() {}

            @Override
            public void onAdShown() {
                LogUtils.d("JMSplash onAdShown");
                mAdListener.AdShowSuccess();// 回调广告展示成功
                NetManager.getAdManagement(context).sendEventToServer(AdType.AD_SPLASH,mAdBase,null, StringUtils.ADEVEN_AD_SHOW);
            }

            @Override
            public void onAdClicked() {
                LogUtils.d("JMSplash onAdClicked");
                mAdListener.AdClick();// 回调广告点击
                NetManager.getAdManagement(context).sendEventToServer(AdType.AD_SPLASH,mAdBase,null, StringUtils.ADEVEN_AD_CLICK);
            }

            @Override
            public void onAdClose() {
                LogUtils.d("JMSplash onAdClose");
                mAdListener.AdClose();// 回调广告关闭
                NetManager.getAdManagement(context).sendEventToServer(AdType.AD_SPLASH,mAdBase,null, StringUtils.ADEVEN_AD_CLOSE);
            }

            @Override
            public void onAdCompleted() {
                LogUtils.d("JMSplash onAdCompleted");
                // Completion reports the same as a close: AdClose and a close event.
                mAdListener.AdClose();// 回调广告关闭
                NetManager.getAdManagement(context).sendEventToServer(AdType.AD_SPLASH,mAdBase,null, StringUtils.ADEVEN_AD_CLOSE);
            }

            @Override
            public void onAdVideoNoCompleteClosed() {
                // Only logs. Unlike the interstitial video, an unfinished close is not turned into
                // AdClose.
                LogUtils.d("JMSplash onAdVideoNoCompleteClosed");
            }

            @Override
            public void onAdError(int code, String msg) {
                LogUtils.d("JMSplash onAdError code:" + code + " str:" + msg);
                mAdListener.AdLoadFail(code, msg);// 回调广告加载失败
                NetManager.getAdManagement(context).sendEventToServer(AdType.AD_SPLASH,mAdBase,null, StringUtils.ADEVEN_AD_SHOW_FAIL);
                // Null or empty serverPutIds ends in AdShowFail. Otherwise a new AD_SPLASH request
                // goes to NetManager with the same listener.
                if (TextUtils.isEmpty(mAdBase.serverPutIds)){
                    mAdListener.AdShowFail();
                    return ;
                }
                NetManager.getAdManagement(context).requestAd(AdType.AD_SPLASH,mAdBase.adPutId+"",mAdBase.requestAdId,mAdListener);
            }

            @Override
            public void onAdLoadSuccess() {
                LogUtils.d("JMSplash onAdLoadSuccess");
                NetManager.getAdManagement(context).sendEventToServer(AdType.AD_SPLASH,mAdBase,null, StringUtils.ADEVEN_AD_LOAD_SUCCESS);
            }

            @Override
            public void onAdLoadFail(int code, String msg) {
                LogUtils.d("JMSplash onAdLoadFail code:" + code + " str:" + msg);
                if (TextUtils.isEmpty(mAdBase.serverPutIds)){
                    mAdListener.AdShowFail();
                }else {
                    NetManager.getAdManagement(context).requestAd(AdType.AD_SPLASH,mAdBase.adPutId+"",mAdBase.requestAdId,mAdListener);
                }
                // Sent after either branch; this path never calls AdLoadFail.
                NetManager.getAdManagement(context).sendEventToServer(AdType.AD_SPLASH,mAdBase,null, StringUtils.ADEVEN_JM);
            }
        }); // 展示开屏广告
        // Uses the context saved by fetchSplash, cast to Activity, rather than the argument. It
        // runs as soon as the show request returns.
        NetManager.getAdManagement((Activity)mContext).sendEventToServer(AdType.AD_SPLASH,mAdBase,null, StringUtils.ADEVEN_JMSHOW);
    }
}
