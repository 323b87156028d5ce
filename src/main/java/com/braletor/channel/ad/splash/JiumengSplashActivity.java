/*
 * Shows a splash ad and then opens the app's main activity. When the stored isOpenSplash flag is
 * set, onCreate locks portrait, arms a 5 second timeout and initialises the ad SDK. If init
 * succeeds, fetchAd requests the splash with this activity as listener and re-arms the timeout.
 * The load, show, close and fail callbacks either cancel the timeout or call next(). next() is a
 * two-step gate on mCanJump: a call that finds it false only sets it, and a call that finds it
 * true launches MainActivity and finishes. onStop resets the gate.
 */
package com.braletor.channel.ad.splash;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.braletor.ads.R;
import com.braletor.ads.config.AdSdkConfig;
import com.braletor.ads.splash.SplashCommon;
import com.jk.inventory.utils.SharedPreferencesUtils;
import com.jk.inventory.AdInit;
import com.jk.inventory.AdManagement;
import com.jk.inventory.interfaces.AdInitListener;
import com.jk.inventory.interfaces.AdListener;

public class JiumengSplashActivity extends SplashCommon implements AdListener {
    /**
     * Message code for the single timeout. It is removed before every re-arm, so at most one is
     * queued.
     */
    private static final int MSG_AD_TIMEOUT = 1001;
    /**
     * Timeout in milliseconds (5 seconds). It is armed before SDK init and again after the splash
     * request.
     */
    private static final int AD_TIMEOUT = 5000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Loads the ad config first so the app id and key read below are available.
        AdSdkConfig.init(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        try {
            // Looks the drawable up by name at run time. getIdentifier returns 0 when no such
            // resource is packaged, and the window background is then left unchanged.
            int id = getResources().getIdentifier("jk_splash_bg", "drawable", getPackageName());
            if (id != 0) {
                Drawable drawable = getResources().getDrawable(id);
                Log.i("LogUtils", "JiumengSplashActivity--drawable:" + drawable);
                if (drawable != null) {
                    getWindow().setBackgroundDrawable(drawable);
                }
            }
        } catch (Exception e) {
            // A failure loading the background is only logged; startup continues.
            Log.i("LogUtils", "JiumengSplashActivity--Exception:" + e.getMessage());
        }
        boolean isOpenSplash = SharedPreferencesUtils.getSpBoolean(this, "isOpenSplash");
        Log.i("LogUtils", "JiumengSplashActivity--isOpenSplash:" + isOpenSplash);
        // When the flag is false the ad SDK is never initialised, and next() runs right away.
        if (isOpenSplash) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            String platform_ad_app_id = AdSdkConfig.get("platform_ad_app_id");
            String platform_ad_key_id = AdSdkConfig.get("platform_ad_key_id");
            AdInit.setDebug(true);
            // If init has not answered within 5 s, the timeout handler calls next() and the splash
            // moves on without an ad.
            timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
            timeoutHandler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, AD_TIMEOUT);
            AdInit.getInstance(this).init(platform_ad_app_id, platform_ad_key_id, new AdInitListener() {
                @Override
                public void OnSuccess() {
                    Log.i("LogUtils", "JiumengSplashActivity--init OnSuccess");
                    // Init answered in time, so the init timeout is cancelled; fetchAd arms a
                    // fresh one for the ad request.
                    timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
                    fetchAd();
                }

                @Override
                public void OnFial(String msg) {
                    Log.i("LogUtils", "JiumengSplashActivity--init OnFail:" + msg);
                    next();
                }
            });
        } else {
            next();
        }
    }

    /**
     * Handles the timeout message on the looper of the thread that built the activity. It only
     * advances when the window has focus, so a timeout that fires while another window covers the
     * splash is ignored.
     */
    private Handler timeoutHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (hasWindowFocus()) {
                next();
            }
            return false;
        }
    });

    private void fetchAd() {
        // Results come back through the AdListener methods of this activity.
        AdManagement.getAdManagement(this).fetchSplash(this);
        // Restarts the 5 s wait for the ad request itself.
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
        timeoutHandler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, AD_TIMEOUT);
    }

    @Override
    public void next() {
        // mCanJump is read only after super.next() has run. For example, if it is false, one call
        // sets it to true, and a second call (such as from AdClose) opens MainActivity.
        super.next();
        Log.i("LogUtils", "JiumengSplashActivity--next " + mCanJump);
        if (mCanJump) {
            String targetActivityName = "com.braletor.activity.MainActivity";
            Intent intent = new Intent();
            // The target is named by string within this app's package, so the class is resolved
            // only when the intent is started.
            intent.setComponent(new ComponentName(this.getPackageName(), targetActivityName));
            startActivity(intent);
            finish();
        } else {
            mCanJump = true;
        }
    }

    @Override
    public void AdLoadFail(int id, String msg) {
        Log.d("LogUtils", "JiumengSplashActivity ad load fail:" + id + "--msg:" + msg);
        // Records the failure under a shared preference key before moving on.
        SharedPreferencesUtils.putSpString(this, "o7_ads_splash_event", "splash-shown-failed");
        next();
    }

    @Override
    public void AdLoadSuccess() {
        // Cancels the timeout so it does not cut the ad short while it is shown.
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
        AdManagement.getAdManagement(this).showSplash();
    }

    @Override
    public void AdClose() {
        Log.d("LogUtils", "JiumengSplashActivity AdClose");
        next();
    }

    @Override
    public void AdClick() {
    }

    @Override
    public void AdShowSuccess() {
        Log.d("LogUtils", "JiumengSplashActivity AdShowSuccess");
        // Drops the splash background once the ad is visible.
        getWindow().setBackgroundDrawable(null);
        SharedPreferencesUtils.putSpString(this, "o7_ads_splash_event", "splash-shown");
    }

    @Override
    public void AdShowFail() {
        Log.d("LogUtils", "JiumengSplashActivity AdShowFail");
        // Sets the gate before next(), so this call jumps at once unless super.next() changes the
        // flag.
        mCanJump = true;
        SharedPreferencesUtils.putSpString(this, "o7_ads_splash_event", "splash-shown-failed");
        next();
    }

    @Override
    protected void onStop() {
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
        // After the activity stops, two more next() calls are needed before MainActivity opens.
        // Cancelling the timeout also keeps it from firing while the activity is away.
        mCanJump = false;
        super.onStop();
    }
}
