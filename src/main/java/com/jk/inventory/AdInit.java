/*
 * Entry point the host app calls before requesting ads. getInstance prepares device identifiers
 * and stores the Activity in static fields. init then checks the app and channel ids, stores them
 * in DeviceInfo and passes the stored Activity and listener to AdInitManager.init. getInstance
 * must run before init, because init reads the static context that getInstance sets.
 */
package com.jk.inventory;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.bun.miitmdid.core.JLibrary;
import com.jk.inventory.interfaces.AdInitListener;
import com.jk.inventory.manager.AdInitManager;
import com.jk.inventory.utils.DeviceInfo;
import com.jk.inventory.utils.LogUtils;
import com.jk.inventory.utils.Utils;

/**
 * 开发者调用的类
 */
public class AdInit {


    /**
     * Static, so the last Activity passed to getInstance is shared by every caller and replaced on
     * each call.
     */
    private static Activity mContext;
    private static AdInit mInit;

    /**********************************************************************
     *  Describe:初始化context单例
     *  @param: context
     **********************************************************************/
    public static AdInit getInstance(Activity context) {

        // Any exception from the library entry is printed and swallowed, so device setup still
        // runs afterwards.
        try {
            /// 初始化JLibrary
            JLibrary.InitEntry(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //请求OAID并设置UA
        DeviceInfo.getOaid(context);
        DeviceInfo.setUA(context);

        // Updated on every call, even when the singleton already exists, so init always uses the
        // latest Activity.
        mContext = context;
        Utils.setmActivity(context);
        if (mInit != null) {
            return mInit;
        }
        mInit = new AdInit();
        return mInit;
    }

    /**********************************************************************
     *  Describe: 初始化操作
     *  @param: appId 应用id
     *  @param: channelId 类型id
     *  @param: adInitListener 监听监听
     **********************************************************************/
    public void init(String appId, String channelId, AdInitListener adInitListener) {
        // If either id is null or empty, initialisation stops here and DeviceInfo and
        // AdInitManager are left untouched.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(channelId)) {
            Toast.makeText(mContext, "appid or channelId is empty", Toast.LENGTH_SHORT).show();
            LogUtils.d("appid or channelId is empty");
        } else if (mContext == null) {
            LogUtils.d("context is null");
        } else {
            DeviceInfo.setmAppId(appId);
            DeviceInfo.setmChannelId(channelId);
            AdInitManager.init(mContext, adInitListener);
        }
    }

    /**********************************************************************
     *  Describe: 是否开启日志
     *  @param: onDebug
     **********************************************************************/
    public static void setDebug(boolean onDebug) {
        LogUtils.setIsDebug(onDebug);
    }
}
