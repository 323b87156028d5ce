/*
 * Keeps the current Activity in a static field and helps with APK downloads: it names the file
 * from its url and launches the installer.
 */
package com.jk.inventory.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.FileProvider;

import com.jk.inventory.base.AdBase;
import com.jk.inventory.base.AdType;
import com.jk.inventory.network.NetManager;

import java.io.File;

public class Utils {
    private static Activity mActivity;

    public static void setmActivity(Activity activity) {
        mActivity = activity;
    }

    public static Activity getmActivity() {
        return mActivity;
    }

    /**
     * The APK's file name (without ".apk") for its download url.
     */
    public static String format(String url) {
        // The hash is printed unsigned in hex, so a url whose hashCode is -1 gives "ffffffff";
        // equal urls always give equal names.
        return Integer.toHexString(url.hashCode());
    }

    /**
     * Starts the package installer for the downloaded APK and reports the start of the install.
     */
    public static void Install(Context context, File file, AdBase adBase) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The uri's authority is the package name plus ".jkapk", so a FileProvider with that
        // authority must be registered or getUriForFile throws.
        intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".jkapk", file),
                "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
        NetManager.getAdManagement(mActivity).sendEventToServer(AdType.getAdType(adBase.adStyle), adBase, null,
                StringUtils.ADEVEN_AD_START_INSTALL);
    }
}
