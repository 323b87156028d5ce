/*
 * Handles the result of a native banner load. A failure or an empty result is passed to the caller
 * as an error; otherwise success is reported, the banner's expired flag is reset and the first ad
 * is rendered. The render listener keeps this object to reach the banner instance and closeMode.
 */
package com.game.officialad.activity;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.game.officialad.callback.ADCallback;

import java.util.List;

class BannerNativeLoadListener implements TTAdNative.NativeAdListener{
    final BannerNativeAd bannerNativeAd;
    final ADCallback callback;
    final int closeMode;

    BannerNativeLoadListener(BannerNativeAd bannerNativeAd, ADCallback callback,int closeMode) {
        this.bannerNativeAd = bannerNativeAd;
        this.callback = callback;
        this.closeMode = closeMode;
    }

    @Override
    public void onError(int code, String message) {
        Log.e("CSJBannerNativeAd", "Callback --> onError: " + code + ", " + message);
        callback.onAdError(code, message);
    }

    @Override
    public void onNativeAdLoad(List<TTNativeAd> ads) {
        Log.e("CSJBannerNativeAd", "Callback --> onNativeAdLoad");
        // A list whose first entry is null also counts as no ad and is reported with code 1.
        if (ads == null || ads.isEmpty() || ads.get(0) == null) {
            callback.onAdError(1, "no ad");
            return;
        }
        callback.onAdLoadSuccess();
        TTNativeAd ad = ads.get(0);
        bannerNativeAd.expired = false;
        ad.setExpressRenderListener(new BannerNativeRenderListener(this,ad));
        ad.render();
    }
}
