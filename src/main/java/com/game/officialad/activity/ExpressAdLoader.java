/*
 * Loads one CSJ express ad per call and shows it in the caller's container only after rendering
 * succeeds. The container is emptied at the start, so any previous ad disappears even if the new
 * load fails. The callback hears load success before rendering, so a later onRenderFail can still
 * follow onAdLoadSuccess. A dislike choice clears the container without any callback.
 */
package com.game.officialad.activity;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.game.officialad.ad.AdManager;
import com.game.officialad.callback.ADCallback;
import com.game.officialad.config.AdConfig;

import java.util.List;

/**
 * CSJ express (feed) ad of the size the game asks for, shown in the game's container once rendered.
 */
public class ExpressAdLoader {
    private final static String LOG_TAG = "CSJExpressAd";
    /**
     * Created lazily and kept for the process; it holds no state between loads.
     */
    private static ExpressAdLoader instance;

    public static ExpressAdLoader getInstance() {
        if (instance == null) {
            instance = new ExpressAdLoader();
        }
        return instance;
    }

    /**
     * codeId is not used; the slot comes from AdConfig.expressCodeId. width and height are in dp.
     */
    public void loadAd(Activity activity, int codeId, final ViewGroup container, int width, int height, final ADCallback callback) {
        container.removeAllViews();
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.expressCodeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, height)
                .build();
        AdManager.getInstance().getAdNative(activity).loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(LOG_TAG, "Callback --> onError: " + code + ", " + message);
                // Request errors pass the SDK's code and message through; the container stays
                // empty.
                callback.onAdError(code, message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    // A null or empty list is reported through onAdError with code 1 and "no ad",
                    // not as a load failure.
                    callback.onAdError(1, "no ad");
                    return;
                }
                callback.onAdLoadSuccess();
                TTNativeExpressAd expressAd = ads.get(0);
                expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        callback.onAdClicked();
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        callback.onAdShown();
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        Log.e(LOG_TAG, "Callback --> onRenderFail");
                        callback.onAdError(code, msg);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // As with the express banner, the view is attached only once rendered.
                        container.removeAllViews();
                        container.addView(view);
                    }
                });
                // Bound to the activity passed in. Picking a reason removes the ad, while cancel
                // and show do nothing.
                expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        container.removeAllViews();
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onShow() {
                    }
                });
                // Called last, after both listeners are set, so the render result and later events
                // reach them.
                expressAd.render();
            }
        });
    }
}
