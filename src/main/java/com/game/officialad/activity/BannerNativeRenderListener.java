/*
 * Forwards a successful native banner render to BannerNativeAd.renderAd with the loaded ad and the
 * closeMode held by the load listener; renderAd builds the banner from its own layout.
 */
package com.game.officialad.activity;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeAd;

class BannerNativeRenderListener implements TTNativeAd.ExpressRenderListener {

    final BannerNativeLoadListener loadListener;
    final TTNativeAd ad;

    BannerNativeRenderListener(BannerNativeLoadListener loadListener,TTNativeAd ad) {
        this.loadListener = loadListener;
        this.ad = ad;
    }

    @Override
    public void onRenderSuccess(View view, float width, float height, boolean isExpress) {
        loadListener.bannerNativeAd.renderAd(this.ad,loadListener.closeMode);
    }
}
