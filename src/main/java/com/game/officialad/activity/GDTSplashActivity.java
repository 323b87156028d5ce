/*
 * Shows one splash ad full screen in a container taken from a layout looked up by name, reports
 * its events to a static callback, and finishes after the ad is dismissed or fails to load. The
 * callback is set by start before the activity launches, so a later start replaces it for any
 * instance still running. The resumed flag and onAdFinished work with onPause and onResume so that
 * a dismissal while the activity is in the background finishes it only once it returns.
 */
package com.game.officialad.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.game.officialad.callback.ADCallback;
import com.game.officialad.config.AdConfig;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

public class GDTSplashActivity extends Activity {

    private final static String LOG_TAG = "GDTSplashActivity";
    private SplashAD splashAD;
    private ViewGroup container;
    private long startTime = 0;
    /**
     * Minimum time in ms between starting the fetch and finishing after a failed load.
     */
    private int timeoutMillis = 500;
    /**
     * Posts to the main looper so finish runs on the UI thread; onDestroy clears anything still
     * pending.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    public boolean resumed = false;
    private static ADCallback callback;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getResources().getIdentifier("gdtad_splash", "layout", getPackageName()));
        int containerId = getResources().getIdentifier("splash_container", "id", getPackageName());
        container = findViewById(containerId);
        // Both branches end in the same fetch with no delay.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestAndShowAd();
        } else {
            fetchSplashAd(this, container, AdConfig.gdtSplashId, 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    //屏蔽按键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back and home keys instead of passing them on.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any permission result starts a new fetch, whatever was granted.
        fetchSplashAd(this, container, AdConfig.gdtSplashId, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the ad was dismissed while paused, onAdFinished already set resumed to true, so
        // coming back finishes the activity here. On a first or plain resume, resumed was false
        // and is only set.
        if (resumed) {
            onAdFinished();
        }
        resumed = true;
    }

    /**
     * Returns false at the first denied result; an empty array counts as all granted.
     */
    private boolean allPermissionsGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestAndShowAd() {
        fetchSplashAd(this, container, AdConfig.gdtSplashId, 0);
    }

    private void onAdFinished() {
        // In the foreground the activity finishes now; in the background the flag is set so the
        // next onResume finishes it.
        if (resumed) {
            finish();
        } else {
            resumed = true;
        }
    }

    public  static void start(Context context, ADCallback callback) {
        GDTSplashActivity.callback = callback;
        Intent intent = new Intent(context, GDTSplashActivity.class);
        // A new-task flag is required when the context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void fetchSplashAd(Activity activity, ViewGroup container, String posId, int fetchDelay) {
        startTime = System.currentTimeMillis();
        splashAD = new SplashAD(activity, posId, new SplashADListener() {
            @Override
            public void onADDismissed() {
                callback.onAdCompleted();
                Log.i(LOG_TAG, "SplashADDismissed");
                onAdFinished();
            }

            @Override
            public void onNoAD(AdError error) {
                Log.i(
                        LOG_TAG,
                        String.format("LoadSplashADFail, eCode=%d, errorMsg=%s", error.getErrorCode(),
                                error.getErrorMsg()));
                callback.onAdError(error.getErrorCode(), error.getErrorMsg());
                // Finishing waits out the rest of the 500 ms. A failure after 200 ms waits 300 ms
                // more, while one after 700 ms finishes at once.
                long alreadyDelayMills = System.currentTimeMillis() - startTime;//减去已经等待的时间
                long shouldDelayMills = alreadyDelayMills > timeoutMillis ? 0 : timeoutMillis - alreadyDelayMills;//如果已经等待超过广告超时时间，则不再延迟
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, shouldDelayMills);
            }

            @Override
            public void onADPresent() {
                callback.onAdShown();
                Log.i(LOG_TAG, "SplashADPresent");
            }

            @Override
            public void onADClicked() {
                callback.onAdClicked();
                // The click URL is read from the ad's extra map, or logged as empty when that map
                // is null.
                Log.i(LOG_TAG, "SplashADClicked clickUrl: " + (splashAD.getExt() != null ? splashAD.getExt().get("clickUrl") : ""));
            }

            @Override
            public void onADTick(long millisUntilFinished) {
                Log.i(LOG_TAG, "SplashADTick " + millisUntilFinished + "ms");
            }

            @Override
            public void onADExposure() {
                Log.i(LOG_TAG, "SplashADExposure");
            }

            @Override
            public void onADLoaded(long expireTimestamp) {

                callback.onAdLoadSuccess();
                Log.i(LOG_TAG, "SplashADFetch expireTimestamp: " + expireTimestamp + ", eCPMLevel = " + splashAD.getECPMLevel());

            }

        }, fetchDelay);
        splashAD.fetchAndShowIn(container);
    }
}
