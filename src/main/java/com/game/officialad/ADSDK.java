/*
 * Turns each game call into one call on AdManager or AdManager2. Banner, interstitial, splash and
 * full-screen video go to AdManager; rewarded video and its preload go to AdManager2. Only the
 * calls that pass a code on parse it; the preload and rewarded video calls ignore theirs.
 */
package com.game.officialad;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.game.officialad.ad.AdManager;
import com.game.officialad.ad.AdManager2;
import com.game.officialad.callback.ADCallback;
import com.game.officialad.callback.ADInitCallback;

/**
 * Facade used by the JK SDK. The String ad code becomes the int code the managers take ("" is 0).
 */
public class ADSDK {

    private static ADSDK instance;

    /**
     * Created on the first call and kept for the process.
     */
    public static ADSDK getInstance() {
        if (instance == null)
            instance = new ADSDK();
        return instance;
    }

    /**
     * Example: "" gives 0 and "12" gives 12. A non-numeric code throws NumberFormatException, and
     * null throws NullPointerException.
     */
    private static int code(String code) {
        return code.length() == 0 ? 0 : Integer.parseInt(code);
    }

    /**
     * Starts CSJ with the callback, and Kuaishou (the rewarded video) with the same id.
     */
    public void initAd(Context context, String appId, ADInitCallback callback) {
        AdManager.getInstance().init(context, appId, callback);
        AdManager2.getInstance().initSdk(context, appId);
    }

    public void showBannerAd(Activity activity, String code, FrameLayout container, ADCallback callback) {
        AdManager.getInstance().loadBannerAd(activity, code(code), container, 0, callback);
    }

    public void showInterstitialAd(Activity activity, String code, ADCallback callback) {
        AdManager.getInstance().loadRewardAd(activity, code(code), callback);
    }

    public void showSplashAd(Activity activity, String code, ADCallback callback) {
        AdManager.getInstance().showSplashAd(activity, code(code), callback);
    }

    public void preLoad(Activity activity, String code) {
        // code is not used; AdManager2 preloads with only the activity.
        AdManager2.getInstance().preloadRewardVideo(activity);
    }

    public void showRewardVideoAd(Activity activity, String code, ADCallback callback) {
        AdManager2.getInstance().showRewardVideo(activity, callback);
    }

    public void preLoadFullScreenVideoAd(Activity activity, String code) {
        // code is not used; only the activity is passed.
        AdManager.getInstance().loadFullScreenAd(activity);
    }

    public void showFullScreenVideoAd(Activity activity, String code, ADCallback callback) {
        AdManager.getInstance().loadAd(activity, code(code), callback);
    }
}
