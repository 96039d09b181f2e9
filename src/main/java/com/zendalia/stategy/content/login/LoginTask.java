/*
 * Runs one login request and turns its outcome into LoginCallback calls. execute, inherited from
 * RequestTask, calls createRequest to build a LoginNetTask from the stored url and entity, then
 * registers this task as that request's response listener. A non-empty response body goes to
 * onSuccess. An empty one is routed to onError, which reports the error body, or an empty string,
 * together with the HTTP status code.
 */
package com.zendalia.stategy.content.login;

import android.content.Context;
import android.text.TextUtils;

import com.zendalia.stategy.content.network.RequestConfig;
import com.zendalia.stategy.content.net.RequestTask;
import com.zendalia.stategy.util.AppUtils;
import com.zendalia.stategy.util.CommonUtils;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

public class LoginTask extends RequestTask {

    /**
     * Package-private so that LoginErrorRunnable can read it for the toast.
     */
    Context context;
    private LoginCallback listener2;
    private String url;
    private HttpEntity entity;

    public LoginTask(Context context, String url, HttpEntity entity, LoginCallback listener) {
        this.context = context;
        this.url = url;
        this.entity = entity;
        listener2 = listener;
    }

    @Override
    public void onResponse(HttpResponse response) {
        final String result = CommonUtils.responseToString(response);
        if (!TextUtils.isEmpty(result)) {
            if (listener2 != null) {
                listener2.onSuccess(result);
            }
        } else {
            onError(response);
        }
    }

    @Override
    public void onError(HttpResponse response) {
        final String errorInfo = CommonUtils.responseToString(response);
        if (!TextUtils.isEmpty(errorInfo)) {
            // Unlike onResponse, listener2 is not null-checked here when the error body is
            // non-empty.
            listener2.onFailure(errorInfo, response.getStatusLine().getStatusCode());
        } else if (listener2 != null) {
            listener2.onFailure("", response.getStatusLine().getStatusCode());
        }
    }

    @Override
    public void onConnectError() {
        // Connection failures never reach listener2; only a toast is shown, handed to
        // AppUtils.runOnMainThread.
        AppUtils.runOnMainThread(new LoginErrorRunnable(this));
    }

    @Override
    protected RequestConfig createRequest() {
        RequestConfig request = new LoginNetTask(context, url, entity);
        return request;
    }

}
