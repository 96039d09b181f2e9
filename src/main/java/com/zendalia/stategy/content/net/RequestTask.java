/*
 * Base for requests whose results come back to this task and may be served from cache. execute
 * builds the request through the subclass's createRequest and registers this task as its response
 * listener. It then either starts a new thread with RequestRunnable or hands the request to the
 * RequestHelper set by setListener. shouldUseCache answers for CacheableRequest by asking the
 * current ActiveCheck.
 */
package com.zendalia.stategy.content.net;

import com.zendalia.stategy.content.network.ActiveCheck;
import com.zendalia.stategy.content.network.CacheableRequest;
import com.zendalia.stategy.content.network.DefaultChecker;
import com.zendalia.stategy.content.network.Executable;
import com.zendalia.stategy.content.network.RequestConfig;
import com.zendalia.stategy.content.network.RequestHelper;

/**
 * 
 *  <Description> 带有回调的缓存请求封装类<br />
 */
public abstract class RequestTask implements CacheableRequest, Executable {

    private RequestHelper listener = null;
    /**
     * By default the cache decision comes from DefaultChecker; setCacheStrategy replaces it.
     */
    private ActiveCheck cacheStrategy = new DefaultChecker();

    /**
     * 设置回调接口
     */
    public void setListener(RequestHelper helper) {
        // Set this before execute; with a helper set, the task starts no thread of its own.
        listener = helper;
    }

    public void setCacheStrategy(ActiveCheck check) {
        cacheStrategy = check;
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

    /**
     * 启动工作线程执行请求
     */
    private void startThread(RequestConfig task) {
        RequestRunnable runnable = new RequestRunnable(this, task);
        // The thread name comes from getName, for example LoginNetTask for a login request.
        new Thread(runnable, task.getName()).start();
    }

    /**
     * 由外部负责执行请求
     */
    private void notifyListener(RequestConfig task) {
        if (listener != null) {
            listener.add(task);
        }
    }

    /**
     * 由子类实现，请求的产生方法
     */
    protected abstract RequestConfig createRequest();

    @Override
    public boolean shouldUseCache() {
        return cacheStrategy.check();
    }
    
}
