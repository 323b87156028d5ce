/*
 * Success gets the body text; failure gets an HTTP code or -1, and a cause.
 */
package com.jk.inventory.httputils;

public interface DisposeDataListener {
    void onSuccess(Object responseObj);

    void onFailure(int code, Object responseObj);
}
