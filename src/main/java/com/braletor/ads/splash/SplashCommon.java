/*
 * Activity base whose next() only logs; subclasses override it to leave the splash.
 */
package com.braletor.ads.splash;

import android.app.Activity;
import android.util.Log;

import com.braletor.ads.Constant;

/**
 * Base of the splash activities. next() is a two-step gate: the subclass leaves only when mCanJump
 * is set. Pausing clears it; resuming goes on if it was set, then sets it.
 */
public abstract class SplashCommon extends Activity {
    protected boolean mCanJump = false;

    public void next() {
        Log.i(Constant.TAG, "SplashCommon--next");
    }

    @Override
    protected void onPause() {
        super.onPause();
        mCanJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Example: the first resume finds false and sets it to true. A pause resets it, so next
        // runs on a later resume only if a subclass set mCanJump while the activity was paused.
        if (mCanJump) {
            next();
        }
        mCanJump = true;
    }
}
