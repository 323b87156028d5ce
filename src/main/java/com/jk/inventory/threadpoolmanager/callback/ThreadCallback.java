/*
 * Lifecycle of a named thread: start, completion, or error.
 */
package com.jk.inventory.threadpoolmanager.callback;

public interface ThreadCallback {
    void onError(String name, Throwable t);

    void onCompleted(String threadName);

    void onStart(String threadName);
}
