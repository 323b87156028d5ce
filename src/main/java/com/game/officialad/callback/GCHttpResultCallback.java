/*
 * Result of one HTTP call: the response body or an error text.
 */
package com.game.officialad.callback;

public interface GCHttpResultCallback {
    void onSuccess(String body);

    void onFailed(String error);
}
