// Stand-in for the CSJ ad SDK's ad loader: each load answers on the main looper with one placeholder ad or an error.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import standin.AdStandIns;

public class TTAdNative {
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadNativeExpressAd(slot, listener);
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadNativeExpressAd(slot, listener);
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        // Always a one-ad list, whatever count was requested; the SDK can return several.
        AdStandIns.load(AdStandIns.slot(slot.codeId), id -> listener.onNativeExpressAdLoad(
                Collections.singletonList(new TTNativeExpressAd(context, id, slot))), listener::onError);
    }

    /** A slot id ending in 000 has no fill: the list comes empty. */
    public void loadNativeAd(AdSlot slot, NativeAdListener listener) {
        AdStandIns.load(AdStandIns.slot(slot.codeId), id -> listener.onNativeAdLoad(id % 1000 == 0 ? Collections.emptyList()
                : Collections.singletonList(new TTNativeAd(context, id, slot))), listener::onError);
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        AdStandIns.load(AdStandIns.slot(slot.codeId), id -> {
            TTFullScreenVideoAd ad = new TTFullScreenVideoAd(id);
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached();
            listener.onFullScreenVideoCached(ad);
        }, listener::onError);
    }

    /** A timeout of 0 or less leaves no time to load, so it reports onTimeout. */
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeoutMs) {
        AdStandIns.load(AdStandIns.slot(slot.codeId), id -> {
            // Only a timeout of 0 or less gives onTimeout here, while the SDK reports it whenever
            // loading outlasts the timeout.
            if (timeoutMs <= 0) listener.onTimeout();
            else listener.onSplashAdLoad(new TTSplashAd(context, id));
        }, listener::onError);
    }

    /** A download-type ad's click: the download pauses and fails once, is retried, finishes and installs. */
    static void download(TTAppDownloadListener l, long slot) {
        if (l == null) return;
        String file = "placeholder_" + slot + ".apk", app = AdStandIns.title(slot);
        AdStandIns.post(() -> {
            l.onIdle();
            l.onDownloadActive(100, 50, file, app);
            l.onDownloadPaused(100, 50, file, app);
            l.onDownloadFailed(100, 50, file, app);
            l.onDownloadActive(100, 100, file, app);
            l.onDownloadFinished(100, file, app);
            l.onInstalled(file, app);
        });
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface NativeAdListener {
        void onError(int code, String message);

        void onNativeAdLoad(List<TTNativeAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }
}
