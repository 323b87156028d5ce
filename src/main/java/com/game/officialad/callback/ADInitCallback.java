/*
 * Init result: onAdSuccess once ready, or onAdError with a reason.
 */
package com.game.officialad.callback;

public interface ADInitCallback {
    void onAdError(String error);

    void onAdSuccess();
}
