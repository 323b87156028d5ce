/*
 * Both realShow forms funnel into addToDecorView, which moves the single view returned by getView
 * into the decor view and sets isShowBanner. getViewConfig reads that view's laid-out bounds back
 * into a callback map.
 */
package com.braletor.ads.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.braletor.ads.BradedexAdType;
import com.braletor.ads.Constant;

import java.util.HashMap;
import java.util.Map;

/**
 * Banner adapter. realShow puts the subclass's getView() on the activity's decor view, at a
 * Constant.LOCATION grid position or at x, y.
 */
public abstract class BannerAdapter extends BaseAdapter {
    /**
     * Set by addToDecorView once the view is attached; nothing here clears it.
     */
    protected boolean isShowBanner = false;

    public BannerAdapter(Context context, String grid, BradedexAdType adType) {
        super(context, grid, adType);
    }

    public abstract void realFetch(String slotId, int bannerW, int bannerH);

    public abstract void showBanner(boolean isShow);

    public abstract View getView();

    public void realShow(Activity activity, int location, String slotId) {
        // location indexes Constant.LOCATION for the gravity, and an index outside the array
        // throws. slotId is not used here.
        addToDecorView(activity, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Constant.LOCATION[location]));
    }

    public void realShow(Activity activity, int x, int y, String slotId) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.TOP);
        // Margins are in pixels from the top-left of the decor view; for example, x 0 and y 100
        // put the banner 100 px below the top edge.
        params.leftMargin = x;
        params.topMargin = y;
        addToDecorView(activity, params);
    }

    /**
     * Puts the view's size and position under Constant.AD_VIEW_DATA.
     */
    public void getViewConfig(View view, Map<Object, Object> params) {
        Map<String, Integer> config = new HashMap<>();
        // Read from the current layout, so before the view has been laid out these are all 0. x
        // and y are truncated to whole pixels.
        config.put("width", view.getWidth());
        config.put("height", view.getHeight());
        config.put("x", (int) view.getX());
        config.put("y", (int) view.getY());
        params.put(Constant.AD_VIEW_DATA, config);
    }

    private void addToDecorView(Activity activity, FrameLayout.LayoutParams params) {
        // getView reports its own failure when there is no banner to show.
        View view = getView();
        if (view == null) {
            return;
        }
        // A view can have only one parent, so it is detached first; adding it while still attached
        // throws IllegalStateException.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        ((FrameLayout) activity.getWindow().getDecorView()).addView(view, params);
        isShowBanner = true;
    }
}
