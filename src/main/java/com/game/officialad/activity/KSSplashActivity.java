/*
 * Shows one splash ad full screen, keeping an empty placeholder visible until the ad starts
 * showing, and reports events to a static callback set by start. Load errors, show errors, the end
 * of the ad and a skip all go through closeAd, which defers finishing while the activity is paused
 * and reports onAdClose once. Back and home keys are consumed.
 */
package com.game.officialad.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.game.officialad.R;
import com.game.officialad.callback.ADCallback;
import com.game.officialad.config.AdConfig;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;

public class KSSplashActivity extends Activity {
    private static final String LOG_TAG = "KSSplashActivity";

    private static ADCallback callback;
    private ViewGroup emptyContainer;
    private ViewGroup adContainer;
    private boolean paused;
    private boolean closeRequested;

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getResources().getIdentifier("ksad_activity_splash_screen", "layout", getPackageName()));
        // The layout is found by name but its two containers through R ids, so that layout must
        // contain both.
        emptyContainer = findViewById(R.id.splash_ad_empty);
        adContainer = findViewById(R.id.splash_ad_container);
        // Only the placeholder shows until an ad is loaded.
        emptyContainer.setVisibility(View.VISIBLE);
        adContainer.setVisibility(View.GONE);
        loadAd();
    }

    //屏蔽按键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While paused, closeAd only records the request.
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        // A close deferred while paused, or flagged by a click, runs now; after a click the
        // activity therefore finishes on return even if the ad had not ended.
        if (closeRequested) closeAd();
    }

    /**
     * While paused, for example after a click opened other content, the close is only flagged and
     * onResume runs it again. Otherwise the activity finishes and onAdClose is reported, once.
     */
    private void closeAd() {
        if (paused)
            closeRequested = true;
        else if (!isFinishing()) {
            finish();
            // isFinishing is true after finish, so a second closeAd call reports nothing more.
            callback.onAdClose();
        }
    }

    public void loadAd() {
        // The id string is parsed with Long.valueOf, which throws NumberFormatException when it is
        // not a number.
        KsScene scene = new KsScene.Builder(Long.valueOf(AdConfig.ksSplashId)).needShowMiniWindow(false).build();
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {

            @Override
            public void onError(int code, String msg) {
                adContainer.setVisibility(View.GONE);
                emptyContainer.setVisibility(View.VISIBLE);
                // A load failure is reported as onAdLoadFail, unlike show errors, which use
                // onAdError; the activity then closes.
                callback.onAdLoadFail(code,msg);
                logTip("开屏广告请求失败" + code + msg);
                closeAd();
            }

            @Override
            public void onRequestResult(int adNumber) {
                logTip("开屏广告广告填充" + adNumber);
            }

            @Override
            public void onSplashScreenAdLoad(@NonNull final KsSplashScreenAd ksSplashScreenAd) {
                // The ad container becomes visible here, but the placeholder stays until
                // onAdShowStart.
                adContainer.setVisibility(View.VISIBLE);
                callback.onAdLoadSuccess();
                logTip("开始数据返回成功");
                showAd(ksSplashScreenAd);
            }
        });
    }

    public static void start(Context context, ADCallback callback)
    {
        KSSplashActivity.callback = callback;
        Intent intent = new Intent(context, KSSplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void showAd(KsSplashScreenAd ksSplashScreenAd) {
        View v = ksSplashScreenAd.getView(this, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                logTip("开屏广告点击");
                // Flags a close so the next onResume, after the clicked content returns, finishes
                // the activity.
                closeRequested = true;
                callback.onAdClicked();
            }

            @Override
            public void onAdShowError(int code, String extra) {
                logTip("开屏广告显示错误 " + code + " extra " + extra);
                callback.onAdError(code, extra);
                closeAd();
            }

            @Override
            public void onAdShowStart() {
                logTip("开屏广告显示开始");
                callback.onAdShown();
                emptyContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAdShowEnd() {
                logTip("开屏广告显示结束");
                closeAd();
            }

            @Override
            public void onSkippedAd() {
                logTip("用户跳过开屏广告");
                closeAd();
            }

            @Override
            public void onDownloadTipsDialogShow() {
                logTip("开屏广告显示下载合规弹窗");
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
                logTip("开屏广告关闭下载合规弹窗");
            }

            @Override
            public void onDownloadTipsDialogCancel() {
                logTip("开屏广告取消下载合规弹窗");
            }
        });

        // The view is added only if the activity is not already finishing, replacing any earlier
        // child and filling the container.
        if (!isFinishing()) {
            adContainer.removeAllViews();
            v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            adContainer.addView(v);
        }
    }

    void logTip(String msg) {
        // Messages go to standard output, not to the Android log.
        System.out.println("showTips " + msg);
    }
}
