/*
 * Drives the ad SDK's interstitial through the InterAdapter contract. realFetch asks the SDK for
 * an interstitial with this object as listener, and realShow displays it only after the SDK has
 * reported a load. The isLoadSuccess flag links those two steps, and isShowSuccess keeps each show
 * reported once. One resultMap is reused for every report and cleared at the start of each fetch
 * and show.
 */
package com.braletor.channel.ad.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.braletor.ads.Constant;
import com.braletor.ads.BradedexAdType;
import com.braletor.ads.adapter.InterAdapter;
import com.jk.inventory.AdManagement;
import com.jk.inventory.interfaces.AdListener;

import java.util.HashMap;
import java.util.Map;

public class JiumengInterAdapter extends InterAdapter implements AdListener {
    private final String TAG = "LogUtils_" + JiumengInterAdapter.class.getName();

    private Activity activity;
    /**
     * Created on first use and then reused through clear(). The SDK callbacks write into it
     * without a null check, so a fetch or show must run before them.
     */
    private Map<Object, Object> resultMap = null;

    /**
     * Set only by AdLoadSuccess and cleared by realFetch and AdLoadFail. A show does not clear it,
     * so a second realShow still calls the SDK's show.
     */
    private boolean isLoadSuccess = false;
    private boolean isShowSuccess = false;

    public JiumengInterAdapter(Context context, String grid, BradedexAdType adType) {
        super(context, grid, adType);
    }

    @Override
    public void setUp(Activity activity) {
        this.activity = activity;
        Log.i(TAG, "Setup Inter AD adapter");
        JiumengInit.init(this.activity, Constant.CHANNEL_AD_APP_ID, Constant.CHANNEL_AD_KEY_ID);
    }

    @Override
    public void realFetch(String slotId) {
        Log.d(TAG, "Start fetch Jiumeng Intertstitial");
        if(resultMap == null){
            resultMap = new HashMap<>();
        }else {
            resultMap.clear();
        }
        resultMap.put("adPositionId", slotId);

        isLoadSuccess = false;

        if(JiumengInit.isInitSuccess){
            AdManagement.getAdManagement(activity).fetchInterstitial(this);
        }else {
            resultMap.put("ad_errcode", "-1");
            resultMap.put("ad_errmsg", "SDK has not been initialized");
            onAdLoadFail(resultMap);

            // This fetch has already been reported as failed; retrying init lets a later fetch
            // reach the SDK.
            JiumengInit.init(this.activity, Constant.CHANNEL_AD_APP_ID, Constant.CHANNEL_AD_KEY_ID);
        }
    }

    @Override
    public void realFetch(String slotId, String fullVideoId) {
        // fullVideoId is ignored, so both fetch overloads request the same interstitial.
        realFetch(slotId);
    }

    @Override
    public void realShow(String slotId) {
        Log.d(TAG, "Let's show Jiumeng Interstitial");
        if(resultMap == null){
            resultMap = new HashMap<>();
        }else {
            resultMap.clear();
        }
        resultMap.put("adPositionId", slotId);

        isShowSuccess = false;

        // A show before any successful load fails at once with "no ad loaded", without calling the
        // SDK.
        if (isLoadSuccess) {
            AdManagement.getAdManagement(activity).showInterstitial();
        }else {
            resultMap.put("ad_errcode", "-1");
            resultMap.put("ad_errmsg", "no ad loaded");
            onAdShowFail(resultMap);
        }
    }

    @Override
    public void realShow(String slotId, String fullVideoId) {
        realShow(slotId);
    }

    @Override
    public void hide() {
        Log.i(TAG, "hide");
    }

    @Override
    public void close() {

    }

    @Override
    public void recycle() {
    }

    @Override
    public void AdLoadFail(int code, String msg) {
        Log.i(TAG, "JiumengInterAdapter--onFetchAdFail");
        isLoadSuccess = false;
        // Unlike the banner adapter, the code is stored as an Integer rather than a string.
        resultMap.put("ad_errcode", code);
        resultMap.put("ad_errmsg", msg);
        onAdLoadFail(resultMap);
    }

    @Override
    public void AdLoadSuccess() {
        isLoadSuccess = true;
        onAdLoadSuccess(resultMap);
    }

    @Override
    public void AdShowSuccess() {
        Log.i(TAG, "JiumengInterAdapter--AdShowSuccess");

        // Report the show only once per realShow call
        if(!isShowSuccess){
            isShowSuccess = true;
            onAdShowSuccess(resultMap);
        }
    }

    @Override
    public void AdShowFail() {
        resultMap.put("ad_errcode", "-1");
        resultMap.put("ad_errmsg", "showVideoAd fail");
        onAdShowFail(resultMap);
    }

    @Override
    public void AdClose() {
        Log.i(TAG, "JiumengInterAdapter--onVideoComplete");

        // An interstitial close always reports is_complete as false; only the reward adapter sets
        // it from the SDK.
        resultMap.put("is_complete", false);
        onAdClosed(resultMap);
    }

    @Override
    public void AdClick() {
        onAdClicked(resultMap);
    }

    /**
     * The on* overrides below let the base class handle each report and then add a log line.
     */
    @Override
    public void onAdLoadSuccess(Map<Object, Object> params) {
        super.onAdLoadSuccess(params);
        Log.i(TAG, "onAdLoadSuccess");
    }

    @Override
    public void onAdLoadFail(Map<Object, Object> params) {
        super.onAdLoadFail(params);
        Log.i(TAG, "onAdLoadFail");
    }

    @Override
    public void onAdShowSuccess(Map<Object, Object> params) {
        super.onAdShowSuccess(params);
        Log.i(TAG, "onAdShowSuccess");
    }

    @Override
    public void onAdShowFail(Map<Object, Object> params) {
        super.onAdShowFail(params);
        Log.i(TAG, "onAdShowFail");
    }

    @Override
    public void onAdClosed(Map<Object, Object> params) {
        super.onAdClosed(params);
        Log.i(TAG, "onAdClosed");
    }

    @Override
    public void onAdClicked(Map<Object, Object> params) {
        super.onAdClicked(params);
        Log.i(TAG, "onAdClicked");
    }

}
