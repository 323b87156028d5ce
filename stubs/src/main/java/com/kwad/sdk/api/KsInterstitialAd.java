// Stand-in for the Kuaishou ad SDK's interstitial ad: showing plays a placeholder (show, end or skip, close).
package com.kwad.sdk.api;

import android.app.Activity;

import standin.AdStandIns;

public class KsInterstitialAd {
    private final long slot;
    private AdInteractionListener listener;

    KsInterstitialAd(long slot) {
        this.slot = slot;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /** On a finishing activity the video cannot play: onVideoPlayError is reported. */
    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        if (AdStandIns.finishing(activity)) AdStandIns.post(() -> listener.onVideoPlayError(1, 0));
        else AdStandIns.play(activity, AdStandIns.title(slot), () -> {
            listener.onAdShow();
            listener.onVideoPlayStart();
        }, listener::onAdClicked, null, listener::onVideoPlayEnd, listener::onSkippedAd, () -> {
            listener.onAdClosed();
            listener.onPageDismiss();
        });
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayStart();

        void onVideoPlayEnd();

        void onSkippedAd();
    }
}
