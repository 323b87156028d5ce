// Stand-in for the Kuaishou ad SDK's splash ad: its view counts down 3 s once attached; a download ad's click asks first.
package com.kwad.sdk.api;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import standin.AdStandIns;

public class KsSplashScreenAd {
    private final long slot;

    KsSplashScreenAd(long slot) {
        this.slot = slot;
    }

    /** On a finishing activity the view cannot show: onAdShowError is reported. */
    public View getView(Context context, SplashScreenAdInteractionListener l) {
        if (AdStandIns.finishing(context)) AdStandIns.post(() -> l.onAdShowError(1, "activity is finishing"));
        return AdStandIns.splash(context, AdStandIns.title(slot), l::onAdShowStart, null, l::onAdShowEnd,
                l::onSkippedAd, () -> {
                    if (!AdStandIns.isDownload(slot)) {
                        l.onAdClicked();
                        return;
                    }
                    new AlertDialog.Builder(context).setMessage("Download " + AdStandIns.title(slot) + "?")
                            .setPositiveButton("Download", (d, w) -> {
                                l.onDownloadTipsDialogDismiss();
                                l.onAdClicked();
                            })
                            .setNegativeButton("Cancel", (d, w) -> l.onDownloadTipsDialogCancel())
                            .show();
                    l.onDownloadTipsDialogShow();
                });
    }

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String extra);

        void onAdShowStart();

        void onAdShowEnd();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }
}
