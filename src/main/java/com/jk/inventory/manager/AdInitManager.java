/*
 * After a one-second delay, posts an init report to the ad server, parses the reply and, when the
 * reply enables it, starts ADSDK with the returned id. The caller's AdInitListener hears at most
 * one outcome from the SDK branch: whichever comes first of SDK success, SDK error or a
 * five-second timeout. The shared isInitJm flag decides which one wins, and every SDK answer is
 * still reported back to the server. The same delayed task registers a JkReceiver for download and
 * install broadcasts, which unRegistersRecever later removes.
 */
package com.jk.inventory.manager;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import com.game.officialad.ADSDK;
import com.game.officialad.callback.ADInitCallback;
import com.jk.inventory.base.AdInitBase;
import com.jk.inventory.interfaces.AdInitListener;
import com.jk.inventory.interfaces.AdInitResponseListener;
import com.jk.inventory.json.CreateJsonUtils;
import com.jk.inventory.json.ParseJsonUtils;
import com.jk.inventory.network.NetManager;
import com.jk.inventory.receivers.JkReceiver;
import com.jk.inventory.utils.LogUtils;
import com.jk.inventory.utils.StringUtils;

import org.json.JSONObject;

public class AdInitManager {
    /**
     * Kept so unRegistersRecever can unregister the same instance; each init call replaces it with
     * a new receiver.
     */
    static JkReceiver adReceiver;
    /**
     * Shared by the two SDK callbacks and the timeout runnable; whichever sets it to true first is
     * the only one that calls the listener.
     */
    private static boolean isInitJm = false;
    /**
     * Written by NetManager on every server response, including later fire-and-forget reports, so
     * it reflects the most recent HTTP result.
     */
    public static boolean inInitSuccess = false;

    /**
     * The context must be an Activity, because it is cast for NetManager. The Handler binds to the
     * calling thread's Looper, so this must be called from a thread that has one, such as the UI
     * thread.
     */
    public static void init(final Context context, final AdInitListener adInitListener) {
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = CreateJsonUtils.createInitJson(context, StringUtils.ADEVEN_INIT, 200);
                NetManager netManager = NetManager.getAdManagement((Activity) context);
                netManager.sendInfoToServer(jsonObject.toString(), new AdInitResponseListener() {
                    @Override
                    public void OnGetInitListener(String response) {
                        // If parsing yields null, or jiumenInit is false below, neither listener
                        // method is called from this path.
                        AdInitBase adInitBase = ParseJsonUtils.parseInitJson(response, context);
                        if (adInitBase != null) {
                            LogUtils.i("jm init:" + adInitBase.jiumenInit);
                            if (adInitBase.jiumenInit) {
                                // Set once the caller has its result (an SDK answer or the timeout).
                                isInitJm = false;
                                ADSDK.getInstance().initAd(context, adInitBase.jmVectorId, new ADInitCallback() {
                                    @Override
                                    public void onAdError(String error) {
                                        LogUtils.i("jm init onError :" + error);
                                        // A timeout or an earlier SDK answer has already set the
                                        // flag, so a late error reaches only the server. For
                                        // example, an error at 7 s follows the timeout report at 5
                                        // s.
                                        if (!isInitJm) {
                                            adInitListener.OnFial("jm init onError " + error);
                                        }
                                        isInitJm = true;
                                        // Sent with a null listener, so the server's reply is
                                        // ignored apart from updating inInitSuccess.
                                        JSONObject jsonObject = CreateJsonUtils.createInitJson(context, StringUtils.ADEVEN_JM_INIT_FAIL, -200);
                                        NetManager netManager = NetManager.getAdManagement((Activity) context);
                                        netManager.sendInfoToServer(jsonObject.toString(), null);
                                    }

                                    @Override
                                    public void onAdSuccess() {
                                        // Example: success at 3 s calls OnSuccess and sets the
                                        // flag, so the runnable at 5 s finds it true and stays
                                        // silent.
                                        if (!isInitJm) {
                                            adInitListener.OnSuccess();
                                        }
                                        isInitJm = true;
                                        LogUtils.i("jm init onSuccess");
                                        JSONObject jsonObject = CreateJsonUtils.createInitJson(context, StringUtils.ADEVEN_JM_INIT_SUCCESS, 200);
                                        NetManager netManager = NetManager.getAdManagement((Activity) context);
                                        netManager.sendInfoToServer(jsonObject.toString(), null);
                                    }
                                });
                                // Report a timeout if the SDK has not answered within 5 seconds
                                final Handler handler = new Handler();
                                // The five seconds start when initAd returns, not when the server
                                // request was sent.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isInitJm) {
                                            isInitJm = true;
                                            adInitListener.OnFial("jm init timeout ");
                                        }
                                    }
                                }, 5000);
                            }
                        }
                    }

                    @Override
                    public void onInitFail(String error) {
                        // Only an HTTP failure of the init request lands here; the receiver is
                        // registered regardless.
                        adInitListener.OnFial(error);
                    }
                });
                // Runs right after the request is queued, without waiting for the server reply.
                registersRecever(context);
            }
        }, 1000);
    }

    private static void registersRecever(Context context) {
        adReceiver = new JkReceiver();
        IntentFilter intentFilter = new IntentFilter();
        context.registerReceiver(adReceiver, intentFilter);
        IntentFilter intentFilterAdd = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        // Package-added broadcasts carry a package: URI, so the filter must name that scheme to
        // match them.
        intentFilterAdd.addDataScheme("package");
        context.registerReceiver(adReceiver, intentFilterAdd);
        IntentFilter complete = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        context.registerReceiver(adReceiver, complete);
    }

    /**
     * Must come after init's delayed task has registered adReceiver, and it must use the same
     * context.
     */
    public static void unRegistersRecever(Context context) {
        context.unregisterReceiver(adReceiver);
    }
}
