/*
 * Rewarded video base that adds a fetch form taking two ints beside the base slot id.
 */
package com.braletor.ads.adapter;

import android.content.Context;

import com.braletor.ads.BradedexAdType;

/**
 * Rewarded video adapter; the sized fetch is the subclass's.
 */
public abstract class RewardAdapter extends BaseAdapter {
    public RewardAdapter(Context context, String grid, BradedexAdType adType) {
        super(context, grid, adType);
    }

    public abstract void realFetch(String slotId, int x, int y);
}
