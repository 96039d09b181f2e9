/*
 * Base for components that build a network task, register themselves as its listener and start it
 * on a background worker, so the subclass receives every INetTaskListener callback for that
 * request.
 */
package com.zendalia.sdk.ad.asdkBase.core.net;

import com.zendalia.sdk.ad.asdkBase.common.schedule.TaskManager;
import com.zendalia.sdk.ad.asdkBase.common.schedule.ThreadManager;
import com.zendalia.sdk.ad.asdkBase.common.utils.HjAdLogUtils;

public abstract class AbsNetProcessor implements INetTaskListener {
    public static final String TAG = "AbsNetProccse";
    protected TaskManager mTaskManager = null;

    public void setNetTaskManager(TaskManager manager) {
        mTaskManager = manager;
    }

    protected abstract AbsNetTask createNetTask();

    public void process() {
        AbsNetTask task = createNetTask();
        HjAdLogUtils.d(task.getName() + "  start process");

        // The listener is attached before submission so no callback can fire without this
        // processor in place.
        task.setListenter(this);
        // A TaskManager set through setNetTaskManager takes the task; with none set, it runs on
        // the shared long-task thread pool.
        if (mTaskManager != null) {
            mTaskManager.addTask(task);
        } else {
            ThreadManager.getLongPool().execute(task);
        }
    }
}
