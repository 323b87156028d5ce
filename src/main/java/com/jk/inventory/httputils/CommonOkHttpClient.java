package com.jk.inventory.httputils;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class CommonOkHttpClient {
    private static final OkHttpClient mOkHttpClient = new OkHttpClient();

    public static Call sendRequest(Request request, CommonJsonCallback callback) {
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(callback);
        return call;
    }
}
