// Stand-in for the TrackingIO (Reyun) attribution SDK wrapper; it logs each call and keeps what it was given.
package com.braletor.engine_common.SdkImpl;

import android.content.Context;
import android.util.Log;

public class TrackingIoImpl {
    private static final TrackingIoImpl sInstance = new TrackingIoImpl();
    public Context context;

    public static TrackingIoImpl getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        Log.i("StandIn", "TrackingIoImpl.init " + context);
        this.context = context;
    }
}
