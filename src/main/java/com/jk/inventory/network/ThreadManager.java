/*
 * Holds one lazily made PoolThread of three threads; getExecutor returns null until initThreadPool
 * has run once.
 */
package com.jk.inventory.network;

import com.jk.inventory.threadpoolmanager.PoolThread;

/**
 * The one shared PoolThread.
 */
public class ThreadManager {
    private static PoolThread executor;

    public static synchronized void initThreadPool() {
        if (executor == null) {
            executor = new PoolThread(3);
        }
    }

    public static PoolThread getExecutor() {
        return executor;
    }
}
