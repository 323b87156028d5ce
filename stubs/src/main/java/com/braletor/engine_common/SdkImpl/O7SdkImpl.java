// Stand-in for the O7 game-services SDK wrapper; it logs each call and keeps what it was given.
package com.braletor.engine_common.SdkImpl;

import android.app.Application;
import android.util.Log;

public class O7SdkImpl {
    private static final O7SdkImpl sInstance = new O7SdkImpl();
    public Application application;
    public boolean flag;
    public String vendor;

    public static O7SdkImpl getInstance() {
        return sInstance;
    }

    public void initApplication(Application application, boolean flag, String vendor) {
        Log.i("StandIn", "O7SdkImpl.initApplication " + application + " " + flag + " " + vendor);
        this.application = application;
        this.flag = flag;
        this.vendor = vendor;
    }
}
