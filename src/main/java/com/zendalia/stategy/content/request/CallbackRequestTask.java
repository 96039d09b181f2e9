/*
 * Fetches a url through RequestIndarTask and reports results to a LoginCallback. onSuccess gets a
 * non-empty body. When the server answers with an error, onFailure gets the error body, or an
 * empty string, together with the HTTP status code. Connection failures reach no callback and only
 * show a toast.
 */
package com.zendalia.stategy.content.request;

import android.content.Context;
import android.text.TextUtils;

import com.zendalia.stategy.content.home.RequestIndarTask;
import com.zendalia.stategy.content.network.RequestConfig;
import com.zendalia.stategy.content.login.LoginCallback;
import com.zendalia.stategy.content.net.RequestTask;
import com.zendalia.stategy.util.AppUtils;
import com.zendalia.stategy.util.CommonUtils;

import org.apache.http.HttpResponse;

public class CallbackRequestTask extends RequestTask {

	/**
	 * Package-private so that ConnectErrorRunnable can read it for the toast.
	 */
	Context context;
	private LoginCallback callback;
	private String url;

	public CallbackRequestTask(Context context, String url,
			LoginCallback callback) {
		this.context = context;
		this.url = url;
		this.callback = callback;
	}

	@Override
	public void onResponse(HttpResponse response) {
		final String result = CommonUtils.responseToString(response);
		// An empty body is reported to the callback as a failure.
		if (!TextUtils.isEmpty(result)) {
			if (callback != null) {
				callback.onSuccess(result);
			}
		} else if (callback != null) {
			callback.onFailure(result, response.getStatusLine().getStatusCode());
		}
	}

	@Override
	public void onError(HttpResponse response) {
		final String errorInfo = CommonUtils.responseToString(response);
		if (!TextUtils.isEmpty(errorInfo)) {
			callback.onFailure(errorInfo, response.getStatusLine()
					.getStatusCode());
		} else if (callback != null) {
			callback.onFailure("", response.getStatusLine().getStatusCode());
		}
	}

	@Override
	public void onConnectError() {
		// The toast is handed to AppUtils.runOnMainThread instead of being shown directly from
		// this callback.
		AppUtils.runOnMainThread(new ConnectErrorRunnable(this));
	}

	@Override
	protected RequestConfig createRequest() {
		RequestConfig request = new RequestIndarTask(context, url);
		return request;
	}

}
