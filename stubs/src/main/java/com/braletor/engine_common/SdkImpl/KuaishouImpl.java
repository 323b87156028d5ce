// Stand-in for the Kuaishou attribution SDK wrapper; it logs each call and keeps what it was given.
package com.braletor.engine_common.SdkImpl;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class KuaishouImpl {
    private static final KuaishouImpl sInstance = new KuaishouImpl();
    public Context context;
    public Activity resumed;
    public Activity paused;

    public static KuaishouImpl getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        Log.i("StandIn", "KuaishouImpl.init " + context);
        this.context = context;
    }

    public void onResume(Activity activity) {
        Log.i("StandIn", "KuaishouImpl.onResume " + activity);
        resumed = activity;
    }

    public void onPause(Activity activity) {
        Log.i("StandIn", "KuaishouImpl.onPause " + activity);
        paused = activity;
    }
}
