/*
 * Keeps one helper built from the application context and asks MdidSdkHelper for the OAID; the
 * answer arrives through a listener and is stored in a static field that getOaid reads.
 */
package com.game.officialad.utils;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * Reads the OAID through the MSA SDK. getOaid stays null until init has had a supported answer.
 */
public class OaidHelper {

    private static OaidHelper instance;
    private static String oaid;
    private final Context context;

    private OaidHelper(Context context) {
        this.context = context;
    }

    public static OaidHelper getInstance(Context context) {
        // Only the first call's context is kept; contexts passed on later calls are ignored.
        if (instance == null)
            instance = new OaidHelper(context.getApplicationContext());
        return instance;
    }

    public void init() {
        MdidSdkHelper.InitSdk(context, false, new IIdentifierListener() {
            @Override
            public void OnSupport(boolean isSupport, IdSupplier supplier) {
                // An unsupported device or a null supplier leaves any earlier value unchanged.
                if (isSupport && supplier != null)
                    oaid = supplier.getOAID();
            }
        });
    }

    public static String getOaid() {
        return oaid;
    }
}
