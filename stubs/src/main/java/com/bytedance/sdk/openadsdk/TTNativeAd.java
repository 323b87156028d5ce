// Stand-in for the CSJ ad SDK's native (self-rendered) ad, built from the request.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

import standin.AdStandIns;

/**
 * The slot id sets the ad's shape: id % 4 picks the interaction type (0 browser, 1 landing page,
 * 2 download, 3 dial) and id % 8 >= 4 makes it an express ad (render reports isExpress); an id
 * ending in 008 gives an ad without images.
 */
public class TTNativeAd {
    private final Context context;
    private final long slot;
    private final AdSlot request;
    private ExpressRenderListener renderListener;
    private AdInteractionListener listener;
    private TTAppDownloadListener downloadListener;
    private View view;

    TTNativeAd(Context context, long slot, AdSlot request) {
        this.context = context;
        this.slot = slot;
        this.request = request;
    }

    public String getTitle() {
        return AdStandIns.title(slot);
    }

    public String getDescription() {
        return AdStandIns.description(slot);
    }

    public List<TTImage> getImageList() {
        return slot % 1000 == 8 ? Collections.emptyList() : Collections.singletonList(new TTImage());
    }

    public TTImage getIcon() {
        return new TTImage();
    }

    public Bitmap getAdLogo() {
        // A plain gray 16x16 square, not the SDK's own logo bitmap.
        Bitmap logo = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.GRAY);
        return logo;
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_BROWSER + (int) (slot % 4);
    }

    /**
     * Does nothing here, while the SDK keeps the activity for its download prompts.
     */
    public void setActivityForDownloadApp(Activity activity) {
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    public TTAdDislike getDislikeDialog(Activity activity) {
        return new TTAdDislike(activity);
    }

    /** Clicks on clickViews/creativeViews are reported; the container's attach reports onAdShow. */
    public void registerViewForInteraction(ViewGroup container, List<View> imageViews, List<View> clickViews,
                                           List<View> creativeViews, View dislikeView, AdInteractionListener listener) {
        this.listener = listener;
        for (View v : clickViews)
            if (v != null) v.setOnClickListener(x -> click(x, false));
        for (View v : creativeViews)
            if (v != null) v.setOnClickListener(x -> click(x, true));
        if (container != null) AdStandIns.onAttach(container, () -> listener.onAdShow(this));
    }

    private void click(View v, boolean creative) {
        if (creative) listener.onAdCreativeClick(v, this);
        else listener.onAdClicked(v, this);
        if (AdStandIns.isDownload(slot)) TTAdNative.download(downloadListener, slot);
    }

    public void setExpressRenderListener(ExpressRenderListener listener) {
        renderListener = listener;
    }

    public void render() {
        view = AdStandIns.box(context, getTitle(), null, () -> click(view, false), null);
        AdStandIns.post(() -> renderListener.onRenderSuccess(view, request.width, request.height, slot % 8 >= 4));
    }

    /** Shows the rendered express view in a dialog (closed by back or a touch outside). */
    public void showInteractionExpressAd(Activity activity) {
        Dialog d = new Dialog(activity);
        d.setContentView(view);
        AdStandIns.onAttach(view, () -> listener.onAdShow(this));
        d.show();
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    public interface ExpressRenderListener {
        void onRenderSuccess(View view, float width, float height, boolean isExpress);
    }
}
