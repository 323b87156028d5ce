// Stand-in for the CSJ ad SDK's full-screen video ad: showing plays a placeholder (show, complete or skip, close).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import standin.AdStandIns;

public class TTFullScreenVideoAd {
    private final long slot;
    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd(long slot) {
        this.slot = slot;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        // Unlike the real SDK, which plays the ad's video, this shows a 5 s placeholder dialog; a
        // click on it reports onAdVideoBarClick.
        AdStandIns.play(activity, AdStandIns.title(slot), () -> listener.onAdShow(), () -> listener.onAdVideoBarClick(),
                null, () -> listener.onVideoComplete(), () -> listener.onSkippedVideo(), () -> listener.onAdClose());
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
