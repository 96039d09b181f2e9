/*
 * Thread body started by RequestTask.startThread; it runs the request's execute on that new
 * thread, which is named after the request.
 */
package com.zendalia.stategy.content.net;

import com.zendalia.stategy.content.network.RequestConfig;

class RequestRunnable implements Runnable {

    final RequestTask owner;
    final RequestConfig request;

    RequestRunnable(RequestTask owner, RequestConfig request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void run() {
        request.execute();
    }

}
