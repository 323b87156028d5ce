// Stand-in for the Kuaishou ad SDK's interstitial ad: showing plays a placeholder (show, end or skip, close).
package com.kwad.sdk.api;

import android.app.Activity;

import standin.AdStandIns;

public class KsInterstitialAd {
    private final long slot;
    private AdInteractionListener l;

    KsInterstitialAd(long slot) {
        this.slot = slot;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        l = listener;
    }

    /** On a finishing activity the video cannot play: onVideoPlayError is reported. */
    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        if (AdStandIns.finishing(activity)) AdStandIns.post(() -> l.onVideoPlayError(1, 0));
        else AdStandIns.play(activity, AdStandIns.title(slot), () -> {
            l.onAdShow();
            l.onVideoPlayStart();
        }, l::onAdClicked, null, l::onVideoPlayEnd, l::onSkippedAd, () -> {
            l.onAdClosed();
            l.onPageDismiss();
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
