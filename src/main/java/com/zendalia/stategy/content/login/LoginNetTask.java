/*
 * Describes one login POST for the network layer. LoginTask.createRequest builds it from a
 * relative url and a prebuilt entity, and the base classes read them back through getUrl and
 * getEntity. The headers set in prepareRequest mark the body as form-encoded, as an AJAX-style
 * request.
 */
package com.zendalia.stategy.content.login;

import android.content.Context;

import com.zendalia.stategy.content.net.PostNetTask;
import com.zendalia.stategy.util.ConfigManager;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;

public class LoginNetTask extends PostNetTask {

    private static final String TASK_NAME = "LoginNetTask";
    private String url;
    private HttpEntity entity;

    public LoginNetTask(Context context, String url, HttpEntity entity) {
        super(context);
        this.entity = entity;
        this.url = url;
    }

    @Override
    protected AddMode getAddMode() {
        return AddMode.addnew;
    }

    @Override
    public String getName() {
        // RequestTask.startThread uses this value as the name of the worker thread.
        return TASK_NAME;
    }

    @Override
    protected String getUrl() {
        // The stored url is passed through getFullUrl, so callers give the value getFullUrl expects
        // rather than the final address.
        String buildUrl = ConfigManager.getInstance(context).getFullUrl(url);
        return buildUrl;
    }

    @Override
    protected HttpEntity getEntity() {
        return entity;
    }

    @Override
    protected void prepareRequest(HttpUriRequest request) {
        // The entity the caller hands in must be form-encoded to match this header.
        request.setHeader("Content-type", "application/x-www-form-urlencoded");
        request.setHeader("X-Requested-With", "XMLHttpRequest");
    }

}
