/*
 * Listener for one ad's life: loading, showing, clicks, rewards, completion or an early close, and
 * errors with a numeric code and message.
 */
package com.game.officialad.callback;

/**
 * Ad events reported by every manager to the caller.
 */
public interface ADCallback {
    void onRewarded();

    void onAdClose();

    void onAdShown();

    void onAdClicked();

    void onAdCompleted();

    void onAdVideoNoCompleteClosed();

    void onAdError(int code, String msg);

    void onAdLoadSuccess();

    void onAdLoadFail(int code, String msg);
}
