/*
 * Lazily creates process-wide pools behind ThreadPoolProxy objects: fixed-size long (5 threads),
 * short (2) and view-check (3) pools, plus one single-thread pool per name that runs its tasks in
 * submission order. The getters lock the class, so each proxy is created once. Each proxy builds
 * its ThreadPoolExecutor on first execute and builds a new one after a shutdown.
 */
package com.zendalia.sdk.ad.asdkBase.common.schedule;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The SDK's thread pools: a long pool for network work, a short pool for quick jobs, named
 * single-thread pools that keep their tasks in order, and a pool for the view visibility checks.
 */
public class ThreadManager {
    private static final String DEFAULT_SINGLE_POOL_NAME = "DEFAULT_SINGLE_POOL_NAME";

    /**
     * Created on first use and never replaced; only the executors inside the proxies change.
     */
    private static ThreadPoolProxy mLongPool = null;
    private static ThreadPoolProxy mShortPool = null;
    private static ThreadPoolProxy mCheckViewPool = null;
    /**
     * Holds one proxy per name for the life of the process; names are never removed.
     */
    private static final Map<String, ThreadPoolProxy> mSinglePoolMap = new HashMap<String, ThreadPoolProxy>();

    public static synchronized ThreadPoolProxy getLongPool() {
        if (mLongPool == null) {
            // Core equals max and the queue is unbounded, so the pool never grows past five
            // threads and extra tasks wait.
            mLongPool = new ThreadPoolProxy(5, 5, 5000L);
        }
        return mLongPool;
    }

    public static synchronized ThreadPoolProxy getShortPool() {
        if (mShortPool == null) {
            mShortPool = new ThreadPoolProxy(2, 2, 5000L);
        }
        return mShortPool;
    }

    public static synchronized ThreadPoolProxy getCheckViewPool() {
        if (mCheckViewPool == null) {
            mCheckViewPool = new ThreadPoolProxy(3, 3, 5000L);
        }
        return mCheckViewPool;
    }

    /**
     * Not synchronized itself; the named overload it calls is.
     */
    public static ThreadPoolProxy getSinglePool() {
        return getSinglePool(DEFAULT_SINGLE_POOL_NAME);
    }

    /**
     * The same name always returns the same proxy, so tasks sent under one name run one at a time,
     * in order.
     */
    public static synchronized ThreadPoolProxy getSinglePool(String name) {
        ThreadPoolProxy singlePool = mSinglePoolMap.get(name);
        if (singlePool == null) {
            singlePool = new ThreadPoolProxy(1, 1, 5000L);
            mSinglePoolMap.put(name, singlePool);
        }
        return singlePool;
    }

    /**
     * Shuts every pool down; a proxy used afterwards starts a fresh executor.
     */
    public static synchronized void onDestroy() {
        // Only pools that were already created are shut down; later getter calls return the same
        // proxies.
        if (mLongPool != null) {
            mLongPool.shutdown();
        }
        if (mShortPool != null) {
            mShortPool.shutdown();
        }
        if (mCheckViewPool != null) {
            mCheckViewPool.shutdown();
        }
        for (ThreadPoolProxy proxy : mSinglePoolMap.values()) {
            proxy.shutdown();
        }
    }

    /**
     * Wraps an executor that exists only while in use; every method locks the proxy, so creating,
     * running and cancelling do not race.
     */
    public static class ThreadPoolProxy {
        private ThreadPoolExecutor mPool;
        private int mCorePoolSize;
        private int mMaximumPoolSize;
        private long mKeepAliveTime;

        /**
         * Private, so only ThreadManager creates proxies, with the sizes it chooses.
         */
        private ThreadPoolProxy(int corePoolSize, int maximumPoolSize, long keepAliveTime) {
            mCorePoolSize = corePoolSize;
            mMaximumPoolSize = maximumPoolSize;
            mKeepAliveTime = keepAliveTime;
        }

        public synchronized void execute(Runnable run) {
            // A null task is ignored; ThreadPoolExecutor.execute would throw NullPointerException
            // for it.
            if (run == null) {
                return;
            }
            // Also covers the very first call, because executors are created lazily.
            if (mPool == null || mPool.isShutdown()) {
                // Keep-alive only applies to threads above the core size, and with core equal to
                // max there are none.
                mPool = new ThreadPoolExecutor(mCorePoolSize, mMaximumPoolSize, mKeepAliveTime,
                        TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
            }
            // With an unbounded LinkedBlockingQueue, execute does not reject tasks under load.
            mPool.execute(run);
        }

        /** Removes the task if it has not started yet. */
        public synchronized void cancel(Runnable run) {
            if (mPool != null && !mPool.isShutdown()) {
                // Matching is by object identity, so only the exact Runnable instance that was
                // submitted is found.
                mPool.getQueue().remove(run);
            }
        }

        synchronized void shutdown() {
            if (mPool != null && !mPool.isShutdown()) {
                // shutdownNow interrupts running tasks and drops queued ones; the list of dropped
                // tasks it returns is not used.
                mPool.shutdownNow();
            }
        }
    }
}
