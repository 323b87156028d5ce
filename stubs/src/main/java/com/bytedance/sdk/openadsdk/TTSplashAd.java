// Stand-in for the CSJ ad SDK's splash ad: its view counts down 3 s once attached, then reports onAdTimeOver.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import standin.AdStandIns;

public class TTSplashAd {
    private final Context context;
    private final long slot;
    private AdInteractionListener listener;
    private View view;

    TTSplashAd(Context context, long slot) {
        this.context = context;
        this.slot = slot;
    }

    public View getSplashView() {
        if (view == null) {
            // Unlike the real SDK, which takes the type from the ad it served, the type here is 2
            // + slot % 4.
            int type = TTAdConstant.INTERACTION_TYPE_BROWSER + (int) (slot % 4);
            view = AdStandIns.splash(context, AdStandIns.title(slot), () -> listener.onAdShow(view, type), null,
                    () -> listener.onAdTimeOver(), () -> listener.onAdSkip(), () -> listener.onAdClicked(view, type));
        }
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
