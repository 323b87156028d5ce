/*
 * Connects an external ad library's reward-video callbacks to the app's AdVideoListener, and
 * reports most stages to the server through NetManager.sendEventToServer. fetchVideo must run
 * before showVideo or any callback, because it stores the context, ad record and listener that
 * they all read. The stored context is cast to Activity on every use, so it must be an Activity.
 * When loading or showing fails, a non-empty serverPutIds on the ad record starts a new ad request
 * through NetManager with the same listener; otherwise the listener gets AdShowFail.
 */
package com.jk.inventory.jiumeng;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.game.officialad.ADSDK;
import com.game.officialad.callback.ADCallback;
import com.jk.inventory.base.AdBase;
import com.jk.inventory.base.AdType;
import com.jk.inventory.interfaces.AdVideoListener;
import com.jk.inventory.network.NetManager;
import com.jk.inventory.utils.LogUtils;
import com.jk.inventory.utils.StringUtils;

public class JMVideo implements ADCallback {

    private AdBase mAdBase;
    private Context mContext;
    private static JMVideo jmVideo;
    //视频播放回调
    private AdVideoListener mAdVideoListener;
    /**
     * Creates the shared instance on the first call and returns that same object afterwards, so
     * each fetchVideo overwrites the context, ad record and listener of any earlier request.
     */
    public static JMVideo getJMVideo(){
        JMVideo pJMVideo = null;
        if (jmVideo != null){
            pJMVideo =jmVideo;
        }else{
            pJMVideo =new JMVideo();
        }
        jmVideo = pJMVideo;
        return pJMVideo;
    }

    public void fetchVideo(Context context, AdBase adBase , AdVideoListener videoListener) {
        LogUtils.d("JMVideo fetchVideo");
        mAdBase= adBase;
        mAdVideoListener= videoListener;
        mContext=context;
        //预加载广告
        ADSDK.getInstance().preLoad((Activity) context,"");
        // The listener hears AdLoadSuccess as soon as the preload is requested, before
        // onAdLoadSuccess or onAdLoadFail arrives.
        mAdVideoListener.AdLoadSuccess();
    }

    public void showVideo() {
        LogUtils.d("JMVideo showVideo");
        // Passing this object as the callback routes the show's events into the overridden methods
        // below.
        ADSDK.getInstance().showRewardVideoAd((Activity) mContext,"",this);
        // This show event is sent right after the show is requested, whatever its outcome.
        NetManager.getAdManagement((Activity)mContext).sendEventToServer(AdType.AD_VIDEO,mAdBase, null, StringUtils.ADEVEN_JMSHOW);
    }



    @Override
    public void onRewarded() {
        LogUtils.d("JMVideo onReward");
        // The reward goes only to the listener; no server event is sent for it.
        mAdVideoListener.Reward();
    }

    @Override
    public void onAdClose() {
        LogUtils.d("JMVideo onAdClose");
        mAdVideoListener.AdClose();
        NetManager.getAdManagement((Activity)mContext).sendEventToServer(AdType.AD_VIDEO,mAdBase, null, StringUtils.ADEVEN_AD_CLOSE);
    }

    @Override
    public void onAdShown() {
        LogUtils.d("JMVideo onShow");
        mAdVideoListener.AdShowSuccess();
        NetManager.getAdManagement((Activity)mContext).sendEventToServer(AdType.AD_VIDEO,mAdBase, null, StringUtils.ADEVEN_AD_SHOW);
    }

    @Override
    public void onAdClicked() {
        LogUtils.d("JMVideo onAdClicked");
//        点击
        mAdVideoListener.AdClick();
        NetManager.getAdManagement((Activity)mContext).sendEventToServer(AdType.AD_VIDEO,mAdBase, null, StringUtils.ADEVEN_AD_CLICK);
    }

    @Override
    public void onAdCompleted() {
        LogUtils.d("JMVideo onVideoComplete");
        // Completion is reported only to the server; the listener is not told.
        NetManager.getAdManagement((Activity) mContext).sendEventToServer(AdType.AD_VIDEO,mAdBase, null, StringUtils.ADEVEN_AD_VIDEO_SUCCESS);
    }

    @Override
    public void onAdVideoNoCompleteClosed() {
        // Only logged: neither the listener nor the server hears about it.
        LogUtils.d("JMVideo onAdVideoNoCompleteClosed");
    }

    @Override
    public void onAdError(int code, String msg) {
        LogUtils.d("JMVideo onError code:"+code +"  str:"+msg);
        // The listener gets AdLoadFail first, then either AdShowFail or a new request below.
        mAdVideoListener.AdLoadFail(code,msg);
        NetManager.getAdManagement((Activity) mContext).sendEventToServer(AdType.AD_VIDEO,mAdBase, null, StringUtils.ADEVEN_AD_SHOW_FAIL);
        if(TextUtils.isEmpty(mAdBase.serverPutIds)) {
            mAdVideoListener.AdShowFail();
        }else {
            // The int adPutId becomes a string by concatenation, for example 42 gives "42".
            NetManager.getAdManagement((Activity) mContext).requestAd(AdType.AD_VIDEO, "" + mAdBase.adPutId, mAdBase.requestAdId, mAdVideoListener);
        }
    }


    @Override
    public void onAdLoadSuccess() {
        LogUtils.d("JMVideo onAdLoadSuccess");
        NetManager.getAdManagement((Activity)mContext).sendEventToServer(AdType.AD_VIDEO,mAdBase, null, StringUtils.ADEVEN_AD_LOAD_SUCCESS);
    }

    @Override
    public void onAdLoadFail(int code, String msg) {
        LogUtils.d("JMVideo onAdLoadFail code:"+code +"  str:"+msg);
        // Same fallback as onAdError, but the listener gets no AdLoadFail, and the server event is
        // sent after the fallback.
        if(TextUtils.isEmpty(mAdBase.serverPutIds)){
            mAdVideoListener.AdShowFail();
        }else {
            NetManager.getAdManagement((Activity) mContext).requestAd(AdType.AD_VIDEO, "" + mAdBase.adPutId, mAdBase.requestAdId, mAdVideoListener);
        }
        NetManager.getAdManagement((Activity)mContext).sendEventToServer(AdType.AD_VIDEO,mAdBase, null, StringUtils.ADEVEN_JM);
    }
}
