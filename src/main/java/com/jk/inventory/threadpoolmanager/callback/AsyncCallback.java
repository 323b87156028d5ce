/*
 * Result of one async task: start, value, or thrown error.
 */
package com.jk.inventory.threadpoolmanager.callback;

public interface AsyncCallback<T> {
    void onSuccess(T t);

    void onFailed(Throwable t);

    void onStart(String threadName);
}
