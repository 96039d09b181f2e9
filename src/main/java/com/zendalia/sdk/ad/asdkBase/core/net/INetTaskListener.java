/*
 * Receives one task's outcome; an exception thrown from onDataReceived comes back through
 * onErrorReceived with code -1.
 */
package com.zendalia.sdk.ad.asdkBase.core.net;

import com.zendalia.sdk.ad.asdkBase.core.net.http.HttpHelper;

public interface INetTaskListener {

    public void onDataReceived(HttpHelper.HttpResult result) throws Exception;

    public void onStart();

    public void onNetworkError();

    public void onErrorReceived(String errorInfo, int errorCode);

}
