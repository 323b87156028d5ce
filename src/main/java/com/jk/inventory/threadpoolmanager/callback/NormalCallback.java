/*
 * Wraps a ThreadCallback and an AsyncCallback and re-posts every event onto the deliver Executor,
 * so the listeners run wherever that executor runs rather than on the worker thread. Either
 * wrapped callback may be null, and then its events are dropped.
 */
package com.jk.inventory.threadpoolmanager.callback;

import java.util.concurrent.Executor;

public final class NormalCallback<O> implements ThreadCallback , AsyncCallback<O>{
    private ThreadCallback callback;
    private Executor deliver;
    private AsyncCallback<O> async;

    /**
     * deliver must be non-null whenever either callback is set, because every forwarded event
     * calls its execute method.
     */
    public NormalCallback(ThreadCallback callback,Executor deliver,AsyncCallback<O> async) {
        this.callback=callback;
        this.deliver=deliver;
        this.async=async;
    }

    @Override
    public void onSuccess(final O o) {
        if(async!=null){
            deliver.execute(new Runnable() {
                @Override
                public void run() {
                	// An exception thrown by the success handler is turned into an onFailed call,
                	// which posts a second task to deliver.
                	try {
						async.onSuccess(o);
					} catch (Throwable t) {
						onFailed(t);
					}
                }
            });
        }
    }

    @Override
    public void onFailed(final Throwable t) {
        if(async!=null){
            deliver.execute(new Runnable() {
                @Override
                public void run() {
                	async.onFailed(t);
                }
            });
        }
    }

    @Override
    public void onError(final String name, final Throwable t) {
        // A thread error reaches both listeners: first the async one through onFailed, then the
        // thread callback.
        onFailed(t);
        if (callback!=null){
            deliver.execute(new Runnable() {
                @Override
                public void run() {
                    callback.onError(name,t);
                }
            });
        }
    }

    @Override
    public void onCompleted(final String threadName) {
        if (callback!=null){
            deliver.execute(new Runnable() {
                @Override
                public void run() {
                    callback.onCompleted(threadName);
                }
            });
        }
    }

    @Override
    public void onStart(final String threadName) {
        if(callback!=null){
            deliver.execute(new Runnable() {
                @Override
                public void run() {
                    callback.onStart(threadName);
                }
            });
        }
    }
}
