/*
 * Result of a data upload: the reply text or an error text.
 */
package com.game.officialad.callback;

public interface GCDataCallbackInterface {
    void onSuccess(String data);

    void onFailed(String error);
}
