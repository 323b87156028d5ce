/*
 * Handles two broadcasts for ads that download and install apps: download complete and package
 * added. Each looks up the ad's row in AdApkDao, by download id or by package name. It rebuilds
 * the AdBase from that row's cached json and servertime, then reports an event through NetManager.
 * A finished download is then passed to Utils.Install, and a newly added package is launched.
 * getAdType maps the cached adStyle back to an AdType for the event.
 */
package com.jk.inventory.receivers;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jk.inventory.SQLite.AdApkDao;
import com.jk.inventory.base.AdBase;
import com.jk.inventory.base.AdType;
import com.jk.inventory.json.ParseJsonUtils;
import com.jk.inventory.network.NetManager;
import com.jk.inventory.utils.LogUtils;
import com.jk.inventory.utils.StringUtils;
import com.jk.inventory.utils.Utils;

import java.io.File;

public class JkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            // -1 is the fallback when the extra is missing; such an id finds no row, so filepath
            // is empty and the method returns.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            LogUtils.d("id=" + id);
            AdApkDao adApkDao = new AdApkDao(context);
            // All three columns come from the same row, matched on downloadid.
            String filepath = adApkDao.alterDate("downloadid", String.valueOf(id), "apkpath");
            String json = adApkDao.alterDate("downloadid", String.valueOf(id), "json");
            String servertime = adApkDao.alterDate("downloadid", String.valueOf(id), "servertime");
            LogUtils.d("数据库查询APK路径==" + filepath);
            // Downloads that were not recorded in AdApkDao stop here, before any parsing.
            if (TextUtils.isEmpty(filepath)) {
                return;
            }
            AdBase adBase = ParseJsonUtils.parseCacheAdJson(json, servertime, context);
            File file = new File(filepath);
            // The recorded path may no longer hold a file, for example if it was deleted after the
            // download; then nothing is reported.
            if (!file.exists()) {
                LogUtils.i("apk is no exists");
                return;
            }
            // The download-success event is sent before installation starts, using the Activity
            // held by Utils.
            NetManager.getAdManagement(Utils.getmActivity()).sendEventToServer(getAdType(adBase.adStyle), adBase, null, StringUtils.ADEVEN_AD_DOWNSUCCESS);
            Utils.Install(context, file, adBase);
        }

        if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            // For a package: URI, the scheme-specific part is the package name itself.
            String packageName = intent.getData().getSchemeSpecificPart();
            AdApkDao adApkDao = new AdApkDao(context);
            String requestadid = adApkDao.alterDate("packagename", packageName, "requestadid");
            LogUtils.d("数据库查询广告类型路径==" + requestadid);
            // Only packages that an ad download recorded in AdApkDao are launched and reported.
            if (!TextUtils.isEmpty(requestadid)) {
                Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                // An installed app without a launcher activity has no launch intent.
                if (launchIntent != null) {
                    context.startActivity(launchIntent);
                }
                // The json and servertime are read by requestadid, a second key into the same
                // table.
                String json = adApkDao.alterDate("requestadid", requestadid, "json");
                String servertime = adApkDao.alterDate("requestadid", requestadid, "servertime");
                AdBase adBase = ParseJsonUtils.parseCacheAdJson(json, servertime, context);
                NetManager.getAdManagement(Utils.getmActivity()).sendEventToServer(getAdType(adBase.adStyle), adBase, null, StringUtils.ADEVEN_AD_INSTALL_SUCCESS);
            }
        }
    }

    /**
     * Compares style with each AdType's numeric value. For example, a style equal to
     * AD_BANNER.getValues() returns AD_BANNER. A value matching none of the five types returns
     * null.
     */
    public AdType getAdType(int style) {
        AdType adType = null;
        if (style == AdType.AD_INTERSTITIAL.getValues()) {
            adType = AdType.AD_INTERSTITIAL;
        } else if (style == AdType.AD_BANNER.getValues()) {
            adType = AdType.AD_BANNER;
        } else if (style == AdType.AD_FULLSCREEN.getValues()) {
            adType = AdType.AD_FULLSCREEN;
        } else if (style == AdType.AD_VIDEO.getValues()) {
            adType = AdType.AD_VIDEO;
        } else if (style == AdType.AD_SPLASH.getValues()) {
            adType = AdType.AD_SPLASH;
        }
        return adType;
    }


}
