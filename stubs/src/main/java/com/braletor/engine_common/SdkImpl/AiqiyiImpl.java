// Stand-in for the iQIYI attribution SDK wrapper; it logs each call and keeps what it was given.
package com.braletor.engine_common.SdkImpl;

import android.content.Context;
import android.util.Log;

public class AiqiyiImpl {
    private static final AiqiyiImpl sInstance = new AiqiyiImpl();
    public Context context;

    public static AiqiyiImpl getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        Log.i("StandIn", "AiqiyiImpl.init " + context);
        this.context = context;
    }
}
