/*
 * Subclasses implement fetch, show and teardown for one channel and call the on* methods as the
 * channel reports events. Listeners registered on EventBus for the ids below receive the same map
 * object the adapter passed in.
 */
package com.braletor.ads.adapter;

import android.app.Activity;
import android.content.Context;

import com.braletor.ads.BradedexAdType;
import com.braletor.ads.Constant;
import com.braletor.engine_common.event.EventBus;

import java.util.Map;

/**
 * One channel's adapter for one ad type. Each callback adds the channel (grid) and the type to the
 * map and fires it on the EventBus under its own event id.
 */
public abstract class BaseAdapter {
    /**
     * Event ids for EventBus.register; each on* method fires exactly one of them.
     */
    public static final int EVENT_AD_LOAD_SUCCESS = 2001;
    public static final int EVENT_AD_LOAD_FAIL = 2002;
    public static final int EVENT_AD_SHOW_SUCCESS = 2003;
    public static final int EVENT_AD_SHOW_FAIL = 2004;
    public static final int EVENT_AD_SHOW_COMPLETE = 2005;
    public static final int EVENT_AD_CLOSED = 2006;
    public static final int EVENT_AD_CLICKED = 2007;

    protected final String grid;
    protected final BradedexAdType adType;

    /**
     * The context is not kept.
     */
    public BaseAdapter(Context context, String grid, BradedexAdType adType) {
        this.grid = grid;
        this.adType = adType;
    }

    public BradedexAdType getAdType() {
        return adType;
    }

    public abstract void setUp(Activity activity);

    public abstract void realFetch(String slotId);

    public abstract void realShow(String slotId);

    public abstract void hide();

    public abstract void close();

    public abstract void recycle();

    public void onAdLoadSuccess(Map<Object, Object> params) {
        fire(EVENT_AD_LOAD_SUCCESS, params);
    }

    public void onAdLoadFail(Map<Object, Object> params) {
        fire(EVENT_AD_LOAD_FAIL, params);
    }

    public void onAdShowSuccess(Map<Object, Object> params) {
        fire(EVENT_AD_SHOW_SUCCESS, params);
    }

    public void onAdShowFail(Map<Object, Object> params) {
        fire(EVENT_AD_SHOW_FAIL, params);
    }

    public void onAdShowComplete(Map<Object, Object> params) {
        fire(EVENT_AD_SHOW_COMPLETE, params);
    }

    public void onAdClosed(Map<Object, Object> params) {
        fire(EVENT_AD_CLOSED, params);
    }

    public void onAdClicked(Map<Object, Object> params) {
        fire(EVENT_AD_CLICKED, params);
    }

    private void fire(int eventId, Map<Object, Object> params) {
        // Writes into the caller's map, so the map must be non-null and mutable; existing values
        // under these two keys are replaced.
        params.put(Constant.CHANNEL_AD, grid);
        params.put(Constant.AD_TYRE, adType);
        // Listeners run synchronously on the calling thread, before the on* method returns.
        EventBus.getInstance().fireEvent(eventId, params);
    }
}
