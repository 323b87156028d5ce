// Stand-in for the CSJ ad SDK's express (template) ad: render gives a plain view; "×" on it opens the dislike dialog.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import standin.AdStandIns;

public class TTNativeExpressAd {
    private final Context context;
    private final long slot;
    private final AdSlot request;
    private ExpressAdInteractionListener listener;
    private TTAdDislike dislike;
    private TTAppDownloadListener downloadListener;
    private View view;

    TTNativeExpressAd(Context context, long slot, AdSlot request) {
        this.context = context;
        this.slot = slot;
        this.request = request;
    }

    /**
     * The interval is ignored in this stub, while the CSJ SDK uses it to time how often a carousel
     * banner switches.
     */
    public void setSlideIntervalTime(int ms) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislike = new TTAdDislike(activity);
        dislike.setDislikeInteractionCallback(callback);
    }

    /** Download for slot ids with id % 4 == 2; see TTNativeAd. */
    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_BROWSER + (int) (slot % 4);
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    /** Fails when the activity given with the dislike callback is finishing. */
    public void render() {
        view = AdStandIns.box(context, AdStandIns.title(slot), "×", () -> {
            listener.onAdClicked(view, getInteractionType());
            if (AdStandIns.isDownload(slot)) TTAdNative.download(downloadListener, slot);
        }, () -> {
            if (dislike != null) dislike.showDislikeDialog();
        });
        AdStandIns.onAttach(view, () -> listener.onAdShow(view, getInteractionType()));
        AdStandIns.post(() -> {
            if (dislike != null && dislike.activity.isFinishing())
                listener.onRenderFail(view, "activity is finishing", 107);
            else listener.onRenderSuccess(view, request.width, request.height);
        });
    }

    /** Shows the rendered view in a dialog; closing it reports onAdDismiss. */
    public void showInteractionExpressAd(Activity activity) {
        Dialog d = new Dialog(activity);
        d.setContentView(view);
        d.setOnDismissListener(x -> {
            if (listener instanceof AdInteractionListener) ((AdInteractionListener) listener).onAdDismiss();
        });
        d.show();
    }

    /**
     * Does nothing in this stub; in the CSJ SDK it releases the ad's resources.
     */
    public void destroy() {
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }
}
