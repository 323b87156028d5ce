// Stand-in for the Kuaishou ad SDK's feed (template) ad: a plain view; "×" on it reports onDislikeClicked.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import standin.AdStandIns;

public class KsFeedAd {
    private final long slot;
    private AdInteractionListener listener;

    KsFeedAd(long slot) {
        this.slot = slot;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getFeedView(Context context) {
        View v = AdStandIns.box(context, AdStandIns.title(slot), "×", () -> listener.onAdClicked(), () -> listener.onDislikeClicked());
        AdStandIns.onAttach(v, () -> listener.onAdShow());
        return v;
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();
    }
}
