/*
 * Common base for request descriptions: each one built through this constructor gets its user
 * agent from UserAgentHelper.
 */
package com.zendalia.stategy.content.net;

import android.content.Context;

import com.zendalia.stategy.content.network.RequestConfig;

/**
 * 
 *  <Description> 通用网络请求实现类<br />
 */
abstract class BaseNetTask extends RequestConfig {

    public BaseNetTask(Context context, HttpMethod method) {
        super(context, method);
        setUserAgent(UserAgentHelper.getUserAgent(context));
    }

}
