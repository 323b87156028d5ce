// Stand-in for the CSJ ad SDK's dislike dialog: a list of reasons; choosing one reports onSelected, backing out onCancel.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.AlertDialog;

public class TTAdDislike {
    final Activity activity;
    private DislikeInteractionCallback callback;

    TTAdDislike(Activity activity) {
        this.activity = activity;
    }

    public void setDislikeInteractionCallback(DislikeInteractionCallback callback) {
        this.callback = callback;
    }

    public void showDislikeDialog() {
        String[] reasons = {"Not interested", "Seen too often"};
        new AlertDialog.Builder(activity)
                .setItems(reasons, (d, i) -> callback.onSelected(i, reasons[i], false))
                .setOnCancelListener(d -> callback.onCancel())
                .show();
        callback.onShow();
    }

    public interface DislikeInteractionCallback {
        void onSelected(int position, String value, boolean enforce);

        void onCancel();

        void onShow();
    }
}
