/*
 * Queues requests on one shared OkHttpClient; enqueue returns at once and results arrive on OkHttp
 * threads.
 */
package com.jk.inventory.httputils;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class CommonOkHttpClient {
    private static final OkHttpClient mOkHttpClient = new OkHttpClient();

    public static void sendRequest(Request request, CommonJsonCallback callback) {
        mOkHttpClient.newCall(request).enqueue(callback);
    }
}
