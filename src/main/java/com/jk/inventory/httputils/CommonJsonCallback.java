/*
 * Adapts OkHttp's background callbacks to a DisposeDataListener, moving every result to the main
 * thread through one Handler.
 */
package com.jk.inventory.httputils;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Hands an HTTP 200 body to onSuccess and any other status or an I/O error to onFailure, on the main thread.
 */
public class CommonJsonCallback implements Callback {
    private static final int NETWORK_ERROR = -1;
    private final Handler mDeliveryHandler = new Handler(Looper.getMainLooper());
    private final DisposeDataListener mListener;

    public CommonJsonCallback(DisposeDataHandle handle) {
        mListener = handle.mListener;
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        mDeliveryHandler.post(() -> mListener.onFailure(NETWORK_ERROR, e));
    }

    @Override
    public void onResponse(Call call, Response response) {
        final int code = response.code();
        final String body;
        try {
            // The body is read here on OkHttp's thread because string() does I/O and can be called
            // only once; a failed read is reported through onFailure with code -1.
            body = response.body().string();
        } catch (IOException e) {
            onFailure(call, e);
            return;
        }
        mDeliveryHandler.post(() -> {
            // Only exactly 200 counts as success: a 204 or a 404 goes to onFailure with that code
            // and the body text.
            if (code == 200) {
                mListener.onSuccess(body);
            } else {
                mListener.onFailure(code, body);
            }
        });
    }
}
