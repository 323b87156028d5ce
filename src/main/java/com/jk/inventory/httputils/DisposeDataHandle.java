/*
 * Wraps a listener so it can be passed to CommonJsonCallback.
 */
package com.jk.inventory.httputils;

public class DisposeDataHandle {
    public DisposeDataListener mListener;

    public DisposeDataHandle(DisposeDataListener listener) {
        mListener = listener;
    }
}
