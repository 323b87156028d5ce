// Stand-in for the user-centre (sign-in) SDK wrapper; it logs each call and keeps what it was given.
package com.braletor.engine_common.SdkImpl;

import android.content.Context;
import android.util.Log;

public class UserCenterImpl {
    private static final UserCenterImpl sInstance = new UserCenterImpl();
    public Context context;

    public static UserCenterImpl getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        Log.i("StandIn", "UserCenterImpl.init " + context);
        this.context = context;
    }
}
