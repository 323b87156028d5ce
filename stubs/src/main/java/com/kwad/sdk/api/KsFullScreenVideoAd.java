// Stand-in for the Kuaishou ad SDK's full-screen video ad: showing plays a placeholder (start, end or skip, dismiss).
package com.kwad.sdk.api;

import android.app.Activity;

import standin.AdStandIns;

public class KsFullScreenVideoAd {
    private final long slot;
    private FullScreenVideoAdInteractionListener listener;

    KsFullScreenVideoAd(long slot) {
        this.slot = slot;
    }

    /**
     * Always true in this stub; the Kuaishou SDK reports false once the loaded ad can no longer be
     * shown.
     */
    public boolean isAdEnable() {
        return true;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /** On a finishing activity the video cannot play: onVideoPlayError is reported. */
    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        if (AdStandIns.finishing(activity)) AdStandIns.post(() -> listener.onVideoPlayError(1, 0));
        else AdStandIns.play(activity, AdStandIns.title(slot), listener::onVideoPlayStart, listener::onAdClicked, null,
                listener::onVideoPlayEnd, listener::onSkippedVideo, listener::onPageDismiss);
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onSkippedVideo();

        void onVideoPlayEnd();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayStart();
    }
}
