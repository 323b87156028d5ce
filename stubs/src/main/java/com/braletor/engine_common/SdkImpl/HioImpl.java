// Stand-in for the HIO attribution SDK wrapper; it logs each call and keeps what it was given.
package com.braletor.engine_common.SdkImpl;

import android.content.Context;
import android.util.Log;

public class HioImpl {
    private static final HioImpl sInstance = new HioImpl();
    public Context context;

    public static HioImpl getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        Log.i("StandIn", "HioImpl.init " + context);
        this.context = context;
    }
}
