// Stand-in for the GDT ad SDK's splash ad: loads on the main looper, then its view counts down 3 s (ticking) and is dismissed.
package com.qq.e.ads.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

import java.util.Collections;
import java.util.Map;

import standin.AdStandIns;

public class SplashAD {
    private final String posId;
    private final SplashADListener listener;

    /**
     * fetchDelay is ignored in this stub; in the GDT SDK it caps how long the ad fetch may take,
     * in ms.
     */
    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.posId = posId;
        this.listener = listener;
    }

    public Map<String, String> getExt() {
        return Collections.singletonMap("clickUrl", "about:blank");
    }

    public String getECPMLevel() {
        return "";
    }

    public void fetchAndShowIn(ViewGroup container) {
        AdStandIns.load(AdStandIns.slot(posId), id -> {
            listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000);
            container.addView(AdStandIns.splash(container.getContext(), AdStandIns.title(id), () -> {
                listener.onADPresent();
                listener.onADExposure();
            }, listener::onADTick, listener::onADDismissed, listener::onADDismissed, listener::onADClicked), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }, (code, msg) -> listener.onNoAD(new AdError(code, msg)));
    }
}
