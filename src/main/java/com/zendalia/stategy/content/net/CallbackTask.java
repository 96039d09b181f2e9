/*
 * Wraps a request whose outcome comes back to this task. execute calls createRequest, registers
 * this task as the request's response listener, and then runs the request. With no RequestHelper
 * set, the request runs on a new thread through TaskRunnable; otherwise it is added to the helper,
 * which runs it elsewhere.
 */
package com.zendalia.stategy.content.net;

import android.content.Context;

import com.zendalia.stategy.content.network.Executable;
import com.zendalia.stategy.content.network.RequestConfig;
import com.zendalia.stategy.content.network.RequestHelper;

/**
 *  <Description> 带有回调的请求封装类</Description>
 */
public abstract class CallbackTask implements Executable {

    private RequestHelper listener = null;
    public Context context = null;

    public CallbackTask(Context context) {
        this.context = context;
    }

    /**
     * 设置回调接口
     */
    public void setListener(RequestHelper helper) {
        // Call this before execute, because execute chooses between a thread and the helper.
        listener = helper;
    }

    public void execute() {
        RequestConfig request = createRequest();
        request.setResponseListener(this);
        if (listener == null) {
            startThread(request);
        } else {
            notifyListener(request);
        }
    }

    private void startThread(RequestConfig task) {
        TaskRunnable runnable = new TaskRunnable(this, task);
        new Thread(runnable, task.getName()).start();
    }

    private void notifyListener(RequestConfig task) {
        if (listener != null) {
            listener.add(task);
        }
    }

    /**
     * 由子类实现，请求的产生方法
     */
    protected abstract RequestConfig createRequest();

}
