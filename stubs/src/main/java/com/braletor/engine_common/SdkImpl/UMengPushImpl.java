// Stand-in for the UMeng push SDK wrapper; it logs each call and keeps what it was given.
package com.braletor.engine_common.SdkImpl;

import android.content.Context;
import android.util.Log;

public class UMengPushImpl {
    private static final UMengPushImpl sInstance = new UMengPushImpl();
    public Context context;

    public static UMengPushImpl getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        Log.i("StandIn", "UMengPushImpl.init " + context);
        this.context = context;
    }

    public void onCreate() {
        Log.i("StandIn", "UMengPushImpl.onCreate");
    }
}
