/*
 * Wraps a scheduled pool of fixed core size. async schedules a Callable after the current delay;
 * on the pool thread it posts onStart to the main Looper, then hands the value or any Throwable to
 * a NormalCallback built with the main-thread executor.
 */
package com.jk.inventory.threadpoolmanager;

import android.os.Handler;
import android.os.Looper;

import com.jk.inventory.threadpoolmanager.callback.AsyncCallback;
import com.jk.inventory.threadpoolmanager.callback.NormalCallback;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * A small thread pool: async() runs a Callable off the main thread and reports to its callback on the main thread.
 */
public class PoolThread {
    private final ScheduledExecutorService pool;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Executor deliver = mainHandler::post;
    private String name;
    private long delayMillis;

    public PoolThread(int size) {
        pool = Executors.newScheduledThreadPool(size);
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDelay(long delay, TimeUnit unit) {
        // setDelay(2, SECONDS) stores 2000; the name and delay stay in force for every later async
        // call until changed.
        delayMillis = unit.toMillis(delay);
    }

    public <T> void async(final Callable<T> callable, final AsyncCallback<T> callback) {
        // Name and delay are read when async is called, so later setters do not affect a task
        // already scheduled.
        final String threadName = name;
        final NormalCallback<T> normal = new NormalCallback<>(null, deliver, callback);
        pool.schedule(() -> {
            deliver.execute(() -> callback.onStart(threadName));
            try {
                normal.onSuccess(callable.call());
            } catch (Throwable t) {
                normal.onFailed(t);
            }
        }, delayMillis, TimeUnit.MILLISECONDS);
    }
}
