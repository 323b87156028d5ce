/*
 * Lets utility code reach a Context without taking one, through AdConfig2's singleton.
 */
package com.game.officialad.utils;

import android.content.Context;

import com.game.officialad.config.AdConfig2;

public class GCUtils {

    /**
     * The context stored in AdConfig2.
     */
    public static Context getContext() {
        return AdConfig2.getInstance().getContext();
    }
}
