/*
 * Abstract ad channel whose flags are public so AdStarUp can set them before calling register.
 */
package com.braletor.ads.provider;

import android.content.Context;

import com.braletor.ads.adapter.BaseAdapter;

import java.util.Set;

/**
 * An ad channel. AdStarUp sets a flag for each type that has a slot id, and register builds the
 * adapters of the flagged types.
 */
public abstract class BaseProvider {
    public boolean hasBanner;
    public boolean hasInter;
    public boolean hasReward;

    public abstract Set<BaseAdapter> register(Context context);
}
