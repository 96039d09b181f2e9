/*
 * Thread body started by CallbackTask.startThread; it runs the request's execute on that new
 * thread, which is named after the request.
 */
package com.zendalia.stategy.content.net;

import com.zendalia.stategy.content.network.RequestConfig;

class TaskRunnable implements Runnable {

    final CallbackTask owner;
    final RequestConfig request;

    TaskRunnable(CallbackTask owner, RequestConfig request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void run() {
        request.execute();
    }

}
