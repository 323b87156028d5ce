/*
 * Drives the ad SDK's rewarded video through the RewardAdapter contract. realFetch requests a
 * video with this object as listener and starts a ten-second timeout. Either load callback from
 * the SDK cancels that timeout; otherwise the timeout reports a load failure. realShow plays the
 * video only after a load has succeeded. The Reward callback marks the view as complete, and
 * AdClose reports show-complete and then close, with that result in is_complete.
 */
package com.braletor.channel.ad.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.braletor.ads.Constant;
import com.braletor.ads.BradedexAdType;
import com.braletor.ads.adapter.RewardAdapter;
import com.jk.inventory.AdManagement;
import com.jk.inventory.interfaces.AdVideoListener;

import java.util.HashMap;
import java.util.Map;

public class JiumengRewardAdapter extends RewardAdapter implements AdVideoListener {
    private final String TAG = "LogUtils_" + JiumengRewardAdapter.class.getName();

    private Activity activity;
    /**
     * Rebuilt by each realFetch and cleared by realShow. The timeout and the SDK callbacks write
     * into it, so a fetch or show must come first.
     */
    private Map<Object, Object> resultMap = null;

    /**
     * Set by Reward and reset by AdShowSuccess, so it reflects only the latest video. Show, then
     * Reward, then close gives is_complete true; a close without Reward gives false.
     */
    private boolean isComplete = false;
    /**
     * True only between AdLoadSuccess and the next realFetch or AdLoadFail; a show leaves it set.
     */
    private boolean isLoadSuccess = false;

    public JiumengRewardAdapter(Context context, String grid, BradedexAdType adType) {
        super(context, grid, adType);
    }

    @Override
    public void setUp(Activity activity) {
        this.activity = activity;
        JiumengInit.init(this.activity, Constant.CHANNEL_AD_APP_ID, Constant.CHANNEL_AD_KEY_ID);
        Log.i(TAG, "Setup Reward AD adapter");
    }

    @Override
    public void realFetch(String slotId) {
        Log.i(TAG, "JiumengRewardAdapter--realFetch");

        resultMap = new HashMap<>();
        resultMap.put("adPositionId", slotId);

        isLoadSuccess = false;

        if(JiumengInit.isInitSuccess) {
            AdManagement.getAdManagement(activity).fetchVideo(this);

            // Removing any pending timeout keeps one timer per fetch. A second fetch within ten
            // seconds restarts the count instead of adding a second failure report.
            timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
            timeoutHandler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, AD_TIMEOUT);
        } else {
            resultMap.put("ad_errcode", "-1");
            resultMap.put("ad_errmsg", "SDK has not been initialized");
            onAdLoadFail(resultMap);

            JiumengInit.init(this.activity, Constant.CHANNEL_AD_APP_ID, Constant.CHANNEL_AD_KEY_ID);
        }
    }

    @Override
    public void realShow(String slotId) {
        Log.i(TAG, "JiumengRewardAdapter--realShow:" + isLoadSuccess);

        if(resultMap == null){
            resultMap = new HashMap<>();
        }else {
            // clear() drops the fetch's keys. The show, complete and close reports then carry only
            // the slot id and what is added later.
            resultMap.clear();
        }
        resultMap.put("adPositionId", slotId);

        // Without a successful load the show fails at once and the SDK is not called.
        if(isLoadSuccess) {
            AdManagement.getAdManagement(activity).showVideo();
        } else {
            resultMap.put("ad_errcode", "-1");
            resultMap.put("ad_errmsg", "no ad loaded");
            onAdShowFail(resultMap);
        }
    }

    @Override
    public void realFetch(String slotId, int x, int y) {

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
        Log.i(TAG, "JiumengRewardAdapter--onFetchAdFail");

        isLoadSuccess = false;
        // Both load callbacks cancel the timeout so it cannot send a second report for this fetch.
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
        resultMap.put("ad_errcode", code);
        resultMap.put("ad_errmsg", msg);
        onAdLoadFail(resultMap);
    }

    @Override
    public void AdLoadSuccess() {
        isLoadSuccess = true;
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
        onAdLoadSuccess(resultMap);
    }

    @Override
    public void AdShowSuccess() {
        Log.i(TAG, "JiumengRewardAdapter--AdShowSuccess");
        // Reset at each show start so a Reward from an earlier video doesn't mark this one
        // complete.
        isComplete = false;
        onAdShowSuccess(resultMap);
    }

    @Override
    public void AdShowFail() {
        resultMap.put("ad_errcode", "-1");
        resultMap.put("ad_errmsg", "showVideoAd fail");
        onAdShowFail(resultMap);
    }

    @Override
    public void Reward() {
        Log.i(TAG, "JiumengRewardAdapter--Reward");
        isComplete = true;
    }

    @Override
    public void AdClose() {
        Log.i(TAG, "JiumengRewardAdapter--onVideoComplete");

        // Show-complete is reported before is_complete is put into the map and close after it,
        // with the same map object in both calls.
        onAdShowComplete(resultMap);
        resultMap.put("is_complete", isComplete);
        onAdClosed(resultMap);
    }

    @Override
    public void AdClick() {
        onAdClicked(resultMap);
    }

    private static final int MSG_AD_TIMEOUT = 1001;
    /**
     * 10 * 1000 = 10000 ms, ten seconds counted from the fetch request.
     */
    private static final int AD_TIMEOUT = 10*1000;

    // Reports a load failure when the SDK gives no answer within AD_TIMEOUT
    private Handler timeoutHandler = new Handler(new Handler.Callback(){
        // The handler is bound to the looper of the thread that builds the adapter, so the timeout
        // report runs on that thread.
        @Override
        public boolean handleMessage(Message msg) {
            resultMap.put("ad_errcode", "-1");
            resultMap.put("ad_errmsg", "reward ad load fail");
            onAdLoadFail(resultMap);
            // Returning false lets the Handler's own handleMessage run too. isLoadSuccess needs no
            // change here, since realFetch already cleared it.
            return false;
        }
    });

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
    public void onAdShowComplete(Map<Object, Object> params) {
        super.onAdShowComplete(params);
        Log.i(TAG, "onAdShowComplete");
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
