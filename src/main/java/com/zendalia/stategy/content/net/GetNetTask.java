/*
 * Base for GET requests: the HTTP method is fixed to Get, and the final getEntity always returns
 * null.
 */
package com.zendalia.stategy.content.net;

import android.content.Context;

import org.apache.http.HttpEntity;

public abstract class GetNetTask extends BaseNetTask {

    public GetNetTask(Context context) {
        super(context, HttpMethod.Get);
    }

    @Override
    protected final HttpEntity getEntity() {
        return null;
    }
}
