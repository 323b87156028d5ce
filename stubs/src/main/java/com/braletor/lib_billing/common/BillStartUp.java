// Stand-in for the billing library's start-up; it logs the call and keeps what it was given (nothing is ever paid).
package com.braletor.lib_billing.common;

import android.app.Application;
import android.util.Log;

public class BillStartUp {
    public static Application application;

    public static void initApplication(Application application) {
        Log.i("StandIn", "BillStartUp.initApplication " + application);
        BillStartUp.application = application;
    }
}
