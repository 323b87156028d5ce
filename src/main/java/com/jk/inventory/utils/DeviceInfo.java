/*
 * Gathers device, network, storage, screen and package facts from Android services and Build,
 * reading them fresh on each call. Four values are cached: the app id and channel id set by the
 * caller, the user agent filled by setUA, and the OAID filled by the MdidSdkHelper listener. Reads
 * that need a permission catch SecurityException and return empty text, and string values pass
 * through text() so null becomes "". Errors go to LogUtils, so they are silent unless debug is on.
 */
package com.jk.inventory.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;

import com.bun.miitmdid.core.MdidSdkHelper;

import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

/**
 * Device, app and screen facts for the server. What the device does not give is an empty string.
 */
public class DeviceInfo {
    /**
     * These four start as "" so their getters never return null before a setter or listener has
     * run.
     */
    private static String mAppId = "";
    private static String mChannelId = "";
    private static String mUA = "";
    private static String mOaid = "";

    public static void setmAppId(String appId) {
        mAppId = appId;
    }

    public static String getmAppId() {
        return mAppId;
    }

    public static void setmChannelId(String channelId) {
        mChannelId = channelId;
    }

    public static String getmChannelId() {
        return mChannelId;
    }

    /**
     * Asks the MSA SDK for the OAID; getOaid() gives it once it has answered.
     */
    public static void getOaid(Context context) {
        // The answer arrives through the listener, so getOaid() can still return "" right after
        // this call; an unsupported device leaves it empty.
        MdidSdkHelper.InitSdk(context, true, (isSupport, supplier) -> {
            if (isSupport && supplier != null) {
                mOaid = text(supplier.getOAID());
            }
        });
    }

    public static String getOaid() {
        return mOaid;
    }

    public static void setUA(Context context) {
        // Stored once so later getUA calls do not ask WebSettings again; "" until this runs.
        mUA = text(WebSettings.getDefaultUserAgent(context));
    }

    public static String getUA() {
        return mUA;
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    public static String getImei(Context context) {
        try {
            // Without phone-state permission getDeviceId throws SecurityException, which gives "".
            return text(((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId());
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * The IMSI of the SIM in each of the two slots.
     */
    public static String[] getImsi(Context context) {
        String[] imsi = {"", ""};
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // The first entry comes from the default TelephonyManager, the second from SIM slot
            // index 1.
            imsi[0] = text(tm.getSubscriberId());
            // createForSubscriptionId needs API 24, so below that the second entry stays "".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                SubscriptionInfo info = SubscriptionManager.from(context).getActiveSubscriptionInfoForSimSlotIndex(1);
                if (info != null) {
                    imsi[1] = text(tm.createForSubscriptionId(info.getSubscriptionId()).getSubscriberId());
                }
            }
        } catch (SecurityException e) {
            // A SecurityException keeps whatever was read before it, so the first entry can be
            // filled and the second empty.
            LogUtils.d("getImsi: " + e);
        }
        return imsi;
    }

    public static String getAndroidID(Context context) {
        return text(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getAndroidSDK() {
        return Build.VERSION.SDK_INT;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getMacAddress(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                // Only the wlan0 interface counts; if none has a hardware address, "" is returned.
                if (ni.getName().equalsIgnoreCase("wlan0") && mac != null) {
                    StringBuilder sb = new StringBuilder();
                    for (byte b : mac) {
                        // Each byte becomes two upper-case hex digits, negative bytes included:
                        // {0x0A, (byte) 0xFF} gives "0A:FF".
                        sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02X", b));
                    }
                    return sb.toString();
                }
            }
        } catch (Exception e) {
            LogUtils.d("getMacAddress: " + e);
        }
        return "";
    }

    /**
     * "WIFI", "MOBILE", ... or "" with no connection.
     */
    public static String GetNetworkType(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        // A known but disconnected network also gives "".
        return info != null && info.isConnected() ? info.getTypeName() : "";
    }

    /**
     * The battery's capacity in mAh, from its charge counter and level.
     */
    public static String getmAth(Context context) {
        BatteryManager bm = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        int chargeUah = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER);
        int percent = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        // The counter is in µAh, so capacity in mAh is counter × 100 / percent / 1000, that is
        // counter / 10 / percent; 3,000,000 µAh at 75% gives 3000000 / 10 / 75 = 4000. The 10L
        // keeps the math in long, and a zero or negative reading gives "".
        return chargeUah > 0 && percent > 0 ? String.valueOf(chargeUah / 10L / percent) : "";
    }

    public static long getSDCardMemory() {
        // Total size of external storage in bytes, not free space.
        return new StatFs(Environment.getExternalStorageDirectory().getPath()).getTotalBytes();
    }

    public static long getRomMemroy() {
        // Total size of the data partition in bytes.
        return new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes();
    }

    public static long getAvailMemory(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        // Free RAM on the whole system in bytes, as the system reports it, not this app's use.
        return info.availMem;
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static float getDensity(Context context) {
        return metrics(context).density;
    }

    public static int getDensityDpi(Context context) {
        return metrics(context).densityDpi;
    }

    public static String getCpuInfo() {
        // The hardware name from Build, not a CPU model string.
        return Build.HARDWARE;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    /**
     * Milliseconds since boot.
     */
    public static long getBootTimes() {
        // elapsedRealtime counts deep sleep too, so it keeps growing while the screen is off.
        return SystemClock.elapsedRealtime();
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // An empty PackageInfo makes getVersionName give "" and getVersionCode give 0.
            return new PackageInfo();
        }
    }

    public static String getVersionName(Context context) {
        return text(packageInfo(context).versionName);
    }

    public static int getVersionCode(Context context) {
        return packageInfo(context).versionCode;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getDate() {
        // Uses the device's time zone; a new formatter on each call avoids sharing a
        // SimpleDateFormat across threads.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    public static int dip2px(Context context, float dpValue) {
        // Adds 0.5 before truncation to round: 10 dp at density 2.75 is 27.5 + 0.5, giving 28 px.
        return (int) (dpValue * getDensity(context) + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        // The inverse, rounded the same way: 28 px at density 2.75 is 10.18 + 0.5, truncated to 10
        // dp.
        return (int) (pxValue / getDensity(context) + 0.5f);
    }
}
