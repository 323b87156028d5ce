/*
 * Interstitial base that adds fetch and show forms taking a second slot id beside the base forms.
 */
package com.braletor.ads.adapter;

import android.content.Context;

import com.braletor.ads.BradedexAdType;

/**
 * Interstitial adapter; the forms with a full-screen video slot id are the subclass's.
 */
public abstract class InterAdapter extends BaseAdapter {
    public InterAdapter(Context context, String grid, BradedexAdType adType) {
        super(context, grid, adType);
    }

    public abstract void realFetch(String slotId, String fullVideoId);

    public abstract void realShow(String slotId, String fullVideoId);
}
