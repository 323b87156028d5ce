// Stand-in for the share SDK wrapper; it logs each call and keeps what it was given.
package com.braletor.engine_common.SdkImpl;

import android.content.Context;
import android.util.Log;

public class ShareImpl {
    private static final ShareImpl sInstance = new ShareImpl();
    public Context context;

    public static ShareImpl getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        Log.i("StandIn", "ShareImpl.init " + context);
        this.context = context;
    }
}
