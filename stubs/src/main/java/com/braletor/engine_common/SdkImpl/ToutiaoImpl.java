// Stand-in for the Toutiao (Ocean Engine) attribution SDK wrapper; it logs each call and keeps what it was given.
package com.braletor.engine_common.SdkImpl;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class ToutiaoImpl {
    private static final ToutiaoImpl sInstance = new ToutiaoImpl();
    public Context context;
    public Activity resumed;
    public Activity paused;

    public static ToutiaoImpl getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        Log.i("StandIn", "ToutiaoImpl.init " + context);
        this.context = context;
    }

    public void onResume(Activity activity) {
        Log.i("StandIn", "ToutiaoImpl.onResume " + activity);
        resumed = activity;
    }

    public void onPause(Activity activity) {
        Log.i("StandIn", "ToutiaoImpl.onPause " + activity);
        paused = activity;
    }
}
