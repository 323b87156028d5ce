package com.braletor.channel.ad.adapter;

import android.app.Activity;
import android.util.Log;

import com.jk.inventory.AdInit;
import com.jk.inventory.interfaces.AdInitListener;

/**
 * Init state shared by the banner, interstitial and reward adapters. isCallInit lets the SDK init
 * run once at a time. After a failure isCallInit is cleared, so the next call starts the SDK init
 * again.
 */
public class JiumengInit {
    private static String TAG = "LogUtils_" + JiumengInit.class.getName();

    public static boolean isInitSuccess = false;
    public static boolean isCallInit = false;

    public static void init(Activity activity, String appKey, String keyId) {
        if(!isInitSuccess) {
            AdInit.setDebug(false);
            Log.i(TAG, "JiumengInit--init");

            if(!isCallInit) {
                isCallInit = true;
                AdInit.getInstance(activity).init(appKey, keyId, new AdInitListener() {
                    @Override
                    public void OnSuccess() {
                        Log.i(TAG, "JiumengInit--onGetAdInitSuccess");
                        isInitSuccess = true;
                    }

                    @Override
                    public void OnFial(String error) {
                        Log.i(TAG, "JiumengInit--onGetAdInitFail--" + error);
                        isCallInit = false;
                    }
                });
            }
        }
    }
}
