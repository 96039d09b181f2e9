/*
 * Runs named tasks on the shared long pool and remembers, per name, the latest wrapper still
 * waiting. A wrapper that starts removes its own entry, so a running task is never cancelled.
 */
package com.zendalia.sdk.ad.asdkBase.common.schedule;

import java.util.HashMap;
import java.util.Map;

/**
 * Queues HjTasks by their launch mode: REPLACE_OLD drops a still-pending task of the same name
 * before queuing the new one; ADD_NEW always queues.
 */
public class TaskManager {
    private final ThreadManager.ThreadPoolProxy mPool;
    /**
     * Maps each name to its latest queued wrapper; it is guarded by this object's lock.
     */
    private final Map<String, Runnable> mPending = new HashMap<String, Runnable>();

    public TaskManager() {
        mPool = ThreadManager.getLongPool();
    }

    public synchronized void addTask(final HjTask task) {
        final String name = task.getName();
        if (task.getLaunchMode() == HjTask.LaunchMode.REPLACE_OLD) {
            // Only a task still in the queue is removed; one already running keeps going.
            Runnable old = mPending.remove(name);
            if (old != null) {
                mPool.cancel(old);
            }
        }
        Runnable wrapper = new Runnable() {
            @Override
            public void run() {
                synchronized (TaskManager.this) {
                    // Removes the entry only while it is still this wrapper, so a newer task with
                    // the same name keeps its place.
                    if (mPending.get(name) == this) {
                        mPending.remove(name);
                    }
                }
                // Runs outside the lock, so a long task does not block addTask.
                task.run();
            }
        };
        // For ADD_NEW this overwrites an older pending entry of the same name; that older task
        // still runs, but a later REPLACE_OLD can no longer cancel it.
        mPending.put(name, wrapper);
        mPool.execute(wrapper);
    }
}
