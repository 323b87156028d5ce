/*
 * Loads one Kuaishou template feed ad and puts its view in the game's container as soon as it
 * arrives. Unlike the CSJ loader, this one empties the container only when a new ad is ready or
 * the user dislikes it, so an earlier ad stays through a failed load.
 */
package com.game.officialad.activity;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.game.officialad.callback.ADCallback;
import com.game.officialad.config.AdConfig;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.List;

/**
 * Kuaishou express (template) feed ad, shown in the game's container.
 */
public class NativeExpressAd {
    private static final String TAG = "KSFeedAd";
    private static NativeExpressAd instance;

    public static NativeExpressAd getInstance() {
        if (instance == null) {
            instance = new NativeExpressAd();
        }
        return instance;
    }

    /**
     * The slot comes from AdConfig.ksFeedPosId, which must parse as a long.
     */
    public void show(final Activity activity, final ViewGroup container, final ADCallback callback) {
        // Long.valueOf throws NumberFormatException for a non-numeric id, before any request or
        // callback.
        KsScene scene = new KsScene.Builder(Long.valueOf(AdConfig.ksFeedPosId)).adNum(1).build();
        KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int code, String msg) {
                Log.d(TAG, "loadConfigFeedAd onError:" + code + "---msg:" + msg);
                // A request failure goes to onAdLoadFail, while an empty result goes to onAdError
                // with code 0, so callers see two different paths.
                callback.onAdLoadFail(code, msg);
            }

            @Override
            public void onFeedAdLoad(List<KsFeedAd> list) {
                if (list == null || list.isEmpty()) {
                    callback.onAdError(0, "广告数据为空");
                    return;
                }
                callback.onAdLoadSuccess();
                KsFeedAd ad = list.get(0);
                ad.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        callback.onAdClicked();
                    }

                    @Override
                    public void onAdShow() {
                        callback.onAdShown();
                    }

                    @Override
                    public void onDislikeClicked() {
                        // Dislike reports close first, then removes the view.
                        callback.onAdClose();
                        container.removeAllViews();
                    }
                });
                container.removeAllViews();
                // getFeedView gets the activity passed to show, and the view is added at once.
                container.addView(ad.getFeedView(activity));
            }
        });
    }
}
