/*
 * Builds a non-cancelable dialog in code, with a tips text above a retry button; both texts are
 * looked up by resource name.
 */
package com.bradedex.lib_nonetwork;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Says the network is unavailable. Its one button closes it once the device is connected again
 * and otherwise leaves it up.
 */
public class NoNetworkDialog extends Dialog {

    public NoNetworkDialog(Activity activity) {
        super(activity);
        // Back and outside taps cannot close it, so the retry button, or code calling dismiss, is
        // the only way out.
        setCancelable(false);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView tips = new TextView(activity);
        tips.setText(string(activity, "no_network_tips"));
        layout.addView(tips);
        Button retry = new Button(activity);
        retry.setText(string(activity, "no_network_retry"));
        retry.setOnClickListener(v -> {
            // While NoNetwork.isConnected() is false, a tap does nothing and the dialog stays.
            if (NoNetwork.isConnected()) {
                dismiss();
            }
        });
        layout.addView(retry);
        setContentView(layout);
    }

    private static String string(Activity activity, String name) {
        // A missing name gives id 0 and getString throws, so no_network_tips and no_network_retry
        // must be defined.
        return activity.getString(activity.getResources().getIdentifier(name, "string", activity.getPackageName()));
    }
}
