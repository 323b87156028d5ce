// Stand-in for the CSJ ad SDK's entry point: init answers on the main looper, success for a non-empty app id.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

import standin.AdStandIns;

public class TTAdSdk {

    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        AdStandIns.post(() -> {
            if (TextUtils.isEmpty(config.appId)) callback.fail(4000, "app id is empty");
            else callback.success();
        });
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }
}
