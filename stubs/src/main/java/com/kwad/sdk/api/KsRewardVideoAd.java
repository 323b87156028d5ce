// Stand-in for the Kuaishou ad SDK's reward video ad: showing plays a placeholder (start, reward and end or skip, dismiss).
package com.kwad.sdk.api;

import android.app.Activity;

import standin.AdStandIns;

public class KsRewardVideoAd {
    private final long slot;
    private RewardAdInteractionListener listener;

    KsRewardVideoAd(long slot) {
        this.slot = slot;
    }

    /**
     * Always true in this stub; the Kuaishou SDK reports false once the loaded ad can no longer be
     * shown.
     */
    public boolean isAdEnable() {
        return true;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /** On a finishing activity the video cannot play: onVideoPlayError is reported. */
    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        if (AdStandIns.finishing(activity)) AdStandIns.post(() -> listener.onVideoPlayError(1, 0));
        else AdStandIns.play(activity, AdStandIns.title(slot), listener::onVideoPlayStart, listener::onAdClicked, listener::onRewardVerify,
                listener::onVideoPlayEnd, () -> listener.onVideoSkipToEnd(AdStandIns.PLAY_MS), listener::onPageDismiss);
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onRewardVerify();

        void onVideoPlayEnd();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayStart();

        void onVideoSkipToEnd(long playDuration);
    }
}
