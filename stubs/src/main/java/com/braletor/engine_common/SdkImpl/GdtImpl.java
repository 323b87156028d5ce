// Stand-in for the GDT (Tencent ads) attribution SDK wrapper; it logs each call and keeps what it was given.
package com.braletor.engine_common.SdkImpl;

import android.content.Context;
import android.util.Log;

public class GdtImpl {
    private static final GdtImpl sInstance = new GdtImpl();
    public Context context;

    public static GdtImpl getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        Log.i("StandIn", "GdtImpl.init " + context);
        this.context = context;
    }
}
