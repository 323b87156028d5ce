/*
 * Adapts the ad SDK's banner to the BannerAdapter contract. setUp stores the activity and starts
 * the shared SDK init. realFetch asks the SDK for a banner with this object as listener, and the
 * SDK callbacks become the base class's onAd* reports. The loaded view waits in banner until
 * getView places it into a reusable FrameLayout container, and realShow only makes that container
 * visible. resultMap carries the slot id and any error code and message through the reports.
 */
package com.braletor.channel.ad.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.braletor.ads.Constant;
import com.braletor.ads.BradedexAdType;
import com.braletor.ads.adapter.BannerAdapter;
import com.jk.inventory.AdManagement;
import com.jk.inventory.interfaces.AdListener;

import java.util.HashMap;
import java.util.Map;

public class JiumengBannerAdapter extends BannerAdapter implements AdListener {
    private final String TAG = "LogUtils_" + JiumengBannerAdapter.class.getName();

    /**
     * Set in setUp; realFetch builds the container and asks the SDK manager with it, so setUp must
     * run before any fetch.
     */
    private Activity activity;
    /**
     * Rebuilt by each realFetch and only cleared by realShow, so a show report starts over with
     * just the slot id.
     */
    private Map<Object, Object> resultMap = null;

    /**
     * Created on the first fetch and reused afterwards; getView returns it and showBanner toggles
     * it.
     */
    private FrameLayout bannerContainer = null;
    /**
     * Set only by the sized realFetch and never reset, so a later unsized fetch still uses the
     * last size given.
     */
    private FrameLayout.LayoutParams layoutParams = null;
    /**
     * Null until the SDK reports a load, and a new fetch does not clear it; both realShow
     * overloads refuse to show while it is null.
     */
    private View banner = null;

    public JiumengBannerAdapter(Context context, String grid, BradedexAdType adType) {
        super(context, grid, adType);
    }

    @Override
    public void setUp(Activity activity) {
        this.activity = activity;
        // Calling this again does nothing while the SDK init runs or after it has succeeded.
        JiumengInit.init(this.activity, Constant.CHANNEL_AD_APP_ID, Constant.CHANNEL_AD_KEY_ID);
        Log.i(TAG, "Setup Banner AD adapter");
    }

    @Override
    public void realFetch(String slotId) {
        Log.i(TAG, "JiumengBannerAdapter--realFetch");
        // A fresh map per fetch keeps error keys from an earlier attempt out of this fetch's
        // reports.
        resultMap = new HashMap<>();
        resultMap.put("adPositionId", slotId);

        if(bannerContainer == null) {
            bannerContainer = new FrameLayout(activity);
        } else {
            // Empties the reused container and takes it off the window's decor view, where an
            // earlier show may have placed it.
            bannerContainer.removeAllViews();
            FrameLayout frameLayout = (FrameLayout)activity.getWindow().getDecorView();
            frameLayout.removeView(bannerContainer);
        }

        bannerContainer.removeAllViews();

        // Without a finished init the fetch fails at once with code -1 and init is retried, so a
        // later fetch can reach the SDK.
        if(JiumengInit.isInitSuccess) {
            AdManagement.getAdManagement(activity).fetchBanner(this);
        } else {
            resultMap.put("ad_errcode", "-1");
            resultMap.put("ad_errmsg", "SDK has not been initialized");
            onAdLoadFail(resultMap);

            JiumengInit.init(this.activity, Constant.CHANNEL_AD_APP_ID, Constant.CHANNEL_AD_KEY_ID);
        }
    }

    @Override
    public void realFetch(String slotId, int bannerW, int bannerH){
        Log.i(TAG, "JiumengBannerAdapter--realFetch");

        resultMap = new HashMap<>();
        resultMap.put("adPositionId", slotId);

        // Kept for getView, which adds the banner with this width and height; realFetch(id, 600,
        // 100) gives a 600 by 100 banner in the container.
        layoutParams = new FrameLayout.LayoutParams(bannerW, bannerH);

        if(bannerContainer == null) {
            bannerContainer = new FrameLayout(activity);
        } else {
            bannerContainer.removeAllViews();
            FrameLayout frameLayout = (FrameLayout)activity.getWindow().getDecorView();
            frameLayout.removeView(bannerContainer);
        }

        bannerContainer.removeAllViews();

        if(JiumengInit.isInitSuccess) {
            AdManagement.getAdManagement(activity).fetchBanner(this);
        } else {
            resultMap.put("ad_errcode", "-1");
            resultMap.put("ad_errmsg", "SDK has not been initialized");
            onAdLoadFail(resultMap);

            JiumengInit.init(this.activity, Constant.CHANNEL_AD_APP_ID, Constant.CHANNEL_AD_KEY_ID);
        }
    }

    @Override
    public void realShow(String slotId) {
        Log.i(TAG, "JiumengBannerAdapter--realShow");

    }

    @Override
    public void realShow(Activity activity, int location, String slotId) {
        Log.i(TAG, "show--location---adPositionId:" + slotId);

        // clear() keeps the same map object but drops the fetch's keys.
        if(resultMap == null){
            resultMap = new HashMap<>();
        }else {
            resultMap.clear();
        }
        resultMap.put("adPositionId",slotId);

        if (banner == null) {
            resultMap.put("ad_errcode", "-1");
            resultMap.put("ad_errmsg", "show banner onShowAdFail");
            onAdShowFail(resultMap);
        } else {
            // The base show runs first, then the container is made visible, as showBanner(false)
            // may have set it GONE.
            super.realShow(activity, location, slotId);
            showBanner(true);
        }
    }

    @Override
    public void realShow(Activity activity, int x, int y, String slotId) {
        Log.i(TAG, "show--XY");

        if(resultMap == null){
            resultMap = new HashMap<>();
        }else {
            resultMap.clear();
        }
        resultMap.put("adPositionId",slotId);

        if (banner == null) {
            resultMap.put("ad_errcode", "-1");
            resultMap.put("ad_errmsg", "show banner onShowAdFail");
            onAdShowFail(resultMap);
        } else {
            super.realShow(activity, x, y, slotId);
            showBanner(true);
        }
    }

    @Override
    public void hide() {
    }

    @Override
    public void showBanner(boolean isShow) {
        Log.i(TAG, "showBanner = " + isShow);
        if (bannerContainer != null) {
            bannerContainer.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public View getView() {
        Log.i(TAG, "getView");
        // Emptying the container first keeps a banner from an earlier call from staying beside
        // this one.
        if(banner != null){
            bannerContainer.removeAllViews();

            if(layoutParams != null) {
                bannerContainer.addView(banner, layoutParams);
            } else {
                bannerContainer.addView(banner);
            }

            getViewConfig(banner, resultMap);
        } else {
            // With no loaded banner, getView reports a load failure and returns null instead of
            // the empty container.
            resultMap.put("ad_errcode", "-1");
            resultMap.put("ad_errmsg", "jiumeng banner load fail");
            onAdLoadFail(resultMap);
            return null;
        }
        return bannerContainer;
    }

    @Override
    public void close() {
    }

    @Override
    public void recycle() {
    }

    @Override
    public void AdLoadFail(int code, String msg) {
        Log.i(TAG, "JiumengBannerAdapter--onFetchAdFail");

        // The SDK's int code is stored as a string, so 3 becomes "3".
        resultMap.put("ad_errcode", ""+code);
        resultMap.put("ad_errmsg", msg);
        onAdLoadFail(resultMap);
    }

    @Override
    public void AdLoadSuccess() {
        Log.i(TAG, "JiumengBannerAdapter--onFetchAdSuccess");

        isShowBanner = false;
        // The view is taken from the SDK before the load is reported, so a show from that event
        // finds it; getView puts it into the container later.
        banner = AdManagement.getAdManagement(activity).showBanner();
        onAdLoadSuccess(resultMap);
    }

    @Override
    public void AdShowSuccess() {
    }

    @Override
    public void AdShowFail() {
        resultMap.put("ad_errcode", "-1");
        resultMap.put("ad_errmsg", "show banner onShowAdFail");
        onAdShowFail(resultMap);
    }

    @Override
    public void AdClose() {
        Log.i(TAG, "JiumengBannerAdapter--onAdClose");

        // Takes the banner out of the container and the container off the decor view; the close is
        // reported even when no banner was loaded.
        if(banner != null) {
            bannerContainer.removeView(banner);
            FrameLayout frameLayout = (FrameLayout)activity.getWindow().getDecorView();
            frameLayout.removeView(bannerContainer);
        }

        onAdClosed(resultMap);
    }

    @Override
    public void AdClick() {
        onAdClicked(resultMap);
    }
}
