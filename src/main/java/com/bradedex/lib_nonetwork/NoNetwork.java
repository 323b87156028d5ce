/*
 * Watches connectivity and shows a dialog while the device is offline. The static bind keeps one
 * shared NoNetwork and one dialog across calls. The instance registers a NetworkUtils listener: a
 * disconnect posts a retry callback on the main thread after mRetrySecond seconds, and bind wires
 * that callback to show the dialog, while a reconnect cancels any pending retry. bind also checks
 * once after a second and shows the dialog if offline, and unbind dismisses the dialog,
 * unregisters the listener and clears both statics.
 */
package com.bradedex.lib_nonetwork;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.NetworkUtils;

public class NoNetwork {
    private static NoNetworkDialog sNoNetworkDialog;

    private static NoNetwork sNoNetwork;

    private int mRetrySecond;

    public static final int DEFAULT_RETRY_SECOND = 0;

    public static void bind(Activity activity) {
        bind(activity, DEFAULT_RETRY_SECOND);
    }

    public static void bind(Activity activity, int retrySecond) {
        if (activity != null) {
            // A bind without unbind() first drops the previous binding's network listener.
            if (sNoNetwork != null) {
                sNoNetwork.destroy();
            }
            sNoNetworkDialog = new NoNetworkDialog(activity);
            // The callbacks read the static dialog field when they run, not when they are created,
            // so after unbind() nulls it a late retry shows nothing.
            sNoNetwork = new NoNetwork(retrySecond, new NetworkListener() {
                @Override
                public void onNetworkStatus(boolean connected) {
                }

                @Override
                public void onNetworkRetry() {
                    if (sNoNetworkDialog != null) {
                        sNoNetworkDialog.show();
                    }
                }
            });
            sNoNetwork.start();

            // One-shot check 1000 ms after binding, since the listener only reports later changes;
            // it also reads the statics at run time, so an unbind within that second suppresses
            // the dialog.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (!isConnected() && sNoNetworkDialog != null) {
                    sNoNetworkDialog.show();
                }
            }, 1000);
        }
    }

    public static void unbind(){
        if (sNoNetworkDialog != null){
            sNoNetworkDialog.dismiss();
        }
        if (sNoNetwork != null){
            sNoNetwork.destroy();
        }
        sNoNetwork = null;
        sNoNetworkDialog = null;
    }

    public interface NetworkListener {

        void onNetworkStatus(boolean connected);

        void onNetworkRetry();

    }

    private NetworkListener mNetworkListener;

    public NoNetwork(NetworkListener listener) {
        this(DEFAULT_RETRY_SECOND, listener);
    }

    /**
     * @param retrySecond 每多少秒重试一次
     */
    public NoNetwork(int retrySecond, NetworkListener listener) {
        // Negative values are clamped to 0, the default, so -5 becomes 0 and the retry is posted
        // with no delay.
        this.mRetrySecond = Math.max(retrySecond, DEFAULT_RETRY_SECOND);
        this.mNetworkListener = listener;
    }

    public static boolean isConnected() {
        return NetworkUtils.isConnected();
    }

    public void start() {
        NetworkUtils.registerNetworkStatusChangedListener(mListener);
    }

    private NetworkUtils.OnNetworkStatusChangedListener mListener = new NetworkUtils.OnNetworkStatusChangedListener() {
        @Override
        public void onDisconnected() {
            if (mNetworkListener != null) {
                mNetworkListener.onNetworkStatus(false);
            }
            handleRetry();
        }

        @Override
        public void onConnected(NetworkUtils.NetworkType networkType) {
            if (mNetworkListener != null) {
                mNetworkListener.onNetworkStatus(true);
            }
            stopHandleRetry();
        }
    };

    /**
     * 销毁重试
     */
    public void stopHandleRetry() {
        // A null token removes every callback on retryHandler, which is per instance, so handlers
        // of other instances are untouched.
        retryHandler.removeCallbacksAndMessages(null);
    }

    private final Handler retryHandler = new Handler(Looper.getMainLooper());

    /**
     * 处理重试
     */
    private void handleRetry() {
        // Skips scheduling when connectivity has already returned by the time the disconnect event
        // is handled.
        if (isConnected()) {
            return;
        }
        // Cancels any earlier retry so only one is queued, and repeated disconnect events restart
        // the countdown rather than stacking dialogs.
        stopHandleRetry();
        // The delay is mRetrySecond * 1000 ms, so a retrySecond of 3 waits 3000 ms and 0 runs on
        // the next pass of the main loop.
        retryHandler.postDelayed(() -> {
            if (mNetworkListener != null) {
                mNetworkListener.onNetworkRetry();
            }
        }, mRetrySecond * 1000);
    }

    public void destroy() {
        stopHandleRetry();
        NetworkUtils.unregisterNetworkStatusChangedListener(mListener);
    }
}
