/*
 * Sends a JSON report over HTTP with one fallback: if the post to the primary Total url fails, the
 * same JSON is posted once to the backup url. The caller's callback gets exactly one result, from
 * whichever post ends the chain.
 */
package com.game.officialad.model;

import com.game.officialad.callback.GCDataCallbackInterface;
import com.game.officialad.callback.GCHttpResultCallback;
import com.game.officialad.network.ApiUrls;
import com.game.officialad.network.HttpClient;

import org.json.JSONObject;

/**
 * Posts report data to the primary Total endpoint, and to the backup one if that fails.
 */
public class UploadTotal {

    private static UploadTotal instance;

    public static UploadTotal getInstance() {
        if (instance == null)
            instance = new UploadTotal();
        return instance;
    }

    public void sendRequest(final JSONObject json, final GCDataCallbackInterface callback) {
        HttpClient.getInstance().postJson(ApiUrls.primaryTotalUrl, json.toString(), "", false, new GCHttpResultCallback() {
            @Override
            public void onSuccess(String body) {
                callback.onSuccess(body);
            }

            @Override
            public void onFailed(String error) {
                // json.toString() runs again here, so the backup body is the object's content at
                // the moment the primary fails, and the primary's error text is dropped.
                HttpClient.getInstance().postJson(ApiUrls.backupTotalUrl, json.toString(), "", false, new GCHttpResultCallback() {
                    @Override
                    public void onSuccess(String body) {
                        callback.onSuccess(body);
                    }

                    @Override
                    public void onFailed(String error) {
                        // Only the backup's error reaches the caller.
                        callback.onFailed(error);
                    }
                });
            }
        });
    }
}
