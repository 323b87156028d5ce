// Stand-in for the Kuaishou ad SDK's native (self-rendered) ad, built from the request.
package com.kwad.sdk.api;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

import standin.AdStandIns;

/**
 * Slot ids with id % 4 == 2 give a download ad: a click asks the app (handleDownloadDialog) and,
 * if it does not handle it, shows a download dialog; "Download" starts the download.
 */
public class KsNativeAd {
    private final long slot;
    private VideoPlayListener videoListener;
    private KsAppDownloadListener downloadListener;

    KsNativeAd(long slot) {
        this.slot = slot;
    }

    public List<KsImage> getImageList() {
        return Collections.nCopies(3, new KsImage());
    }

    /** 1, 2 or 3, from the slot id. */
    public int getMaterialType() {
        return 1 + (int) (slot % 3);
    }

    public String getAppName() {
        return AdStandIns.title(slot);
    }

    public String getAppIconUrl() {
        return AdStandIns.imageUrl();
    }

    public String getAdDescription() {
        return AdStandIns.description(slot);
    }

    public String getActionDescription() {
        return AdStandIns.isDownload(slot) ? "Download" : "View details";
    }

    /**
     * Fixed values in this stub, whereas the Kuaishou SDK gives the advertised app's own details.
     */
    public String getAppPackageName() {
        return "com.example.placeholder" + slot;
    }

    public String getAppVersion() {
        return "1.0";
    }

    public String getCorporationName() {
        return "Placeholder";
    }

    public long getAppPackageSize() {
        return 1024;
    }

    public String getAppPrivacyUrl() {
        return "";
    }

    public String getPermissionInfo() {
        return "";
    }

    public String getPermissionInfoUrl() {
        return "";
    }

    public float getAppScore() {
        return 5;
    }

    public String getAppDownloadCountDes() {
        return "";
    }

    public void setDownloadListener(KsAppDownloadListener listener) {
        downloadListener = listener;
    }

    public void setVideoPlayListener(VideoPlayListener listener) {
        videoListener = listener;
    }

    /** Once attached the video plays for a while; on a finishing activity it reports a play error. */
    public View getVideoView(Context context, KsAdVideoPlayConfig config) {
        View v = AdStandIns.box(context, getAppName(), null, () -> { }, null);
        AdStandIns.onAttach(v, () -> {
            if (AdStandIns.finishing(context)) {
                videoListener.onVideoPlayError(1, 0);
                return;
            }
            videoListener.onVideoPlayStart();
            v.postDelayed(() -> videoListener.onVideoPlayComplete(), AdStandIns.PLAY_MS);
        });
        return v;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener l) {
        for (View v : clickViews)
            v.setOnClickListener(x -> {
                l.onAdClicked(x, this);
                if (!AdStandIns.isDownload(slot)) return;
                DialogInterface.OnClickListener start = (d, w) -> KsLoadManager.download(downloadListener);
                if (!l.handleDownloadDialog(start))
                    new AlertDialog.Builder(x.getContext()).setMessage("Download " + getAppName() + "?")
                            .setPositiveButton("Download", start).setNegativeButton("Cancel", null).show();
            });
        AdStandIns.onAttach(container, () -> l.onAdShow(this));
    }

    public interface VideoPlayListener {
        void onVideoPlayStart();

        void onVideoPlayComplete();

        void onVideoPlayError(int what, int extra);
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        boolean handleDownloadDialog(DialogInterface.OnClickListener listener);
    }
}
