/*
 * Builds its own FrameLayout as content and starts the load in onCreate, so the ad request begins
 * as soon as start launches the activity. Every path out ends with one terminal callback:
 * onAdError from an error or timeout, onAdClose from a skip, or onAdCompleted when the ad's time
 * runs out.
 */
package com.game.officialad.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.game.officialad.ad.AdManager;
import com.game.officialad.callback.ADCallback;
import com.game.officialad.config.AdConfig;

/**
 * CSJ full-screen splash. Reports ad events to the static callback set by start and finishes
 * when the ad fails, times out, is skipped or has run its time.
 */
public class CSJSplashActivity extends Activity {

    private final static String LOG_TAG = "CSJSplashActivity";
    /**
     * How long the SDK may take to fetch the splash, in milliseconds.
     */
    private static final int AD_TIME_OUT = 3000;
    /**
     * Static so the launched instance can reach the caller's callback. It must be non-null, and a
     * second start replaces it for any splash still showing.
     */
    private static ADCallback callback;
    /**
     * Holds only the splash view; it is cleared before the view is added.
     */
    private FrameLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        container = new FrameLayout(this);
        setContentView(container);
        loadSplashAd();
    }

    // Blocks the back and home keys.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            // Returning true consumes the key, so back does not leave the splash.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * codeId is not used; the slot comes from AdConfig.csjSplashCodeId.
     */
    public static void start(Context context, int codeId, ADCallback callback) {
        CSJSplashActivity.callback = callback;
        Intent intent = new Intent(context, CSJSplashActivity.class);
        // Needed when context is not an Activity, for example the Application, because starting an
        // activity outside a task requires it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void loadSplashAd() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.csjSplashCodeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        // AD_TIME_OUT bounds the load; its expiry arrives through onTimeout.
        AdManager.getInstance().getAdNative(this).loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(LOG_TAG, "LoadSplashAdFail " + code + message);
                // The SDK's code and message are passed through unchanged; a timeout instead
                // reports -1 with "timeout".
                callback.onAdError(code, message);
                finish();
            }

            @Override
            public void onTimeout() {
                Log.e(LOG_TAG, "LoadSplashAdTimeout");
                callback.onAdError(-1, "timeout");
                finish();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                // Reported as soon as the SDK returns the ad, before its view is attached.
                callback.onAdLoadSuccess();
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.i(LOG_TAG, "SplashAdClicked");
                        // Clicks only report; the activity stays until a skip or time over.
                        callback.onAdClicked();
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.i(LOG_TAG, "SplashAdShow");
                        callback.onAdShown();
                    }

                    @Override
                    public void onAdSkip() {
                        Log.i(LOG_TAG, "SplashAdSkip");
                        callback.onAdClose();
                        finish();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.i(LOG_TAG, "SplashAdTimeOver");
                        callback.onAdCompleted();
                        finish();
                    }
                });
                // Skips attaching the view if the activity is already finishing.
                if (!isFinishing()) {
                    container.removeAllViews();
                    container.addView(ad.getSplashView());
                }
            }
        }, AD_TIME_OUT);
    }
}
