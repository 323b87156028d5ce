// Stand-in for the Kuaishou ad SDK's ad loader: each load answers on the main looper with one placeholder ad or an error.
package com.kwad.sdk.api;

import java.util.Collections;
import java.util.List;

import standin.AdStandIns;

public class KsLoadManager {

    KsLoadManager() {
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        AdStandIns.load(scene.posId, id -> {
            listener.onRequestResult(1);
            listener.onSplashScreenAdLoad(new KsSplashScreenAd(id));
        }, listener::onError);
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        AdStandIns.load(scene.posId, id -> {
            listener.onRequestResult(1);
            // Always exactly one ad in this stub, whatever count the scene asks for; the Kuaishou
            // SDK may return several.
            listener.onFullScreenVideoAdLoad(Collections.singletonList(new KsFullScreenVideoAd(id)));
        }, listener::onError);
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        AdStandIns.load(scene.posId, id -> {
            listener.onRequestResult(1);
            listener.onInterstitialAdLoad(Collections.singletonList(new KsInterstitialAd(id)));
        }, listener::onError);
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        AdStandIns.load(scene.posId, id -> {
            listener.onRequestResult(1);
            listener.onRewardVideoAdLoad(Collections.singletonList(new KsRewardVideoAd(id)));
        }, listener::onError);
    }

    public void loadNativeAd(KsScene scene, NativeAdListener listener) {
        AdStandIns.load(scene.posId, id -> listener.onNativeAdLoad(Collections.singletonList(new KsNativeAd(id))),
                listener::onError);
    }

    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        AdStandIns.load(scene.posId, id -> listener.onFeedAdLoad(Collections.singletonList(new KsFeedAd(id))),
                listener::onError);
    }

    /** A download-type ad's download: it fails once, is retried, finishes and installs. */
    static void download(KsAppDownloadListener l) {
        if (l == null) return;
        AdStandIns.post(() -> {
            l.onIdle();
            l.onDownloadStarted();
            l.onProgressUpdate(50);
            l.onDownloadFailed();
            l.onDownloadStarted();
            l.onProgressUpdate(100);
            l.onDownloadFinished();
            l.onInstalled();
        });
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }
}
