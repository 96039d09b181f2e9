/*
 * Runs one HTTP request on a worker thread and reports the outcome to an INetTaskListener.
 * Subclasses supply the URL and, for POST, the body; run picks GET or POST from the ReqType fixed
 * at construction, calls HttpHelper, and maps the result to onNetworkError, onDataReceived or
 * onErrorReceived. setListenter must be called before run, since every callback is skipped while
 * the listener is null.
 */
package com.zendalia.sdk.ad.asdkBase.core.net;

import android.text.TextUtils;

import com.zendalia.sdk.ad.asdkBase.common.schedule.HjTask;
import com.zendalia.sdk.ad.asdkBase.common.utils.HjAdLogUtils;
import com.zendalia.sdk.ad.asdkBase.core.net.http.HttpHelper;

public abstract class AbsNetTask implements HjTask {

    public enum ReqType {
        Get, Post
    }

    private ReqType reqType;
    private INetTaskListener listener;

    public AbsNetTask(ReqType type) {
        reqType = type;
    }

    protected abstract byte[] getEntity();

    protected abstract String getUrl() throws Exception;

    @Override
    public void run() {

        HttpHelper.HttpResult result = null;

        try {
            // getUrl runs before onStart, so a URL that cannot be built is reported as error -1
            // without onStart.
            String url = getUrl();
            if (listener != null) {
                listener.onStart();
            }
            // An empty URL ends the run after onStart with no further callback.
            if (!TextUtils.isEmpty(url)) {
                if (reqType == ReqType.Post) {
                    result = HttpHelper.post(url, getEntity());
                } else if (reqType == ReqType.Get) {
                    result = HttpHelper.get(url);

                }
                // HttpHelper returns null when the request could not be built or every retry
                // failed.
                if (result == null) {
                    if (listener != null) {
                        listener.onNetworkError();
                    }
                } else {
                    int code = result.getCode();
                    if (code == 200) {
                        if (listener != null) {
                            listener.onDataReceived(result);
                        }
                    } else {
                        if (listener != null) {
                            listener.onErrorReceived("NetException:" + HttpHelper.HttpResult.getMsgByEorroCode(code), code);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // This also catches exceptions thrown from onDataReceived, which then reach the
            // listener as onErrorReceived with code -1.
            e.printStackTrace();
            if (listener != null) {
                listener.onErrorReceived(HjAdLogUtils.getThrowable(e), -1);
            }
        } finally {
            // The result is closed as soon as the callbacks return, so onDataReceived must read
            // the body before returning.
            if (result != null) {
                result.close();
            }
        }
    }

    public void setListenter(INetTaskListener listener) {
        this.listener = listener;
    }
}
