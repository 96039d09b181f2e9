/*
 * Sends the url and entity through ShopTask and reports outcomes to a LoginCallback, with no
 * toast. Server errors give the error body, or an empty string, together with the HTTP status
 * code. Connection failures give a fixed message with code 0 instead of an HTTP status.
 */
package com.zendalia.stategy.content.request;

import android.content.Context;
import android.text.TextUtils;

import com.zendalia.stategy.content.home.ShopTask;
import com.zendalia.stategy.content.network.RequestConfig;
import com.zendalia.stategy.content.login.LoginCallback;
import com.zendalia.stategy.content.net.RequestTask;
import com.zendalia.stategy.util.CommonUtils;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

public class GenericRequestTask extends RequestTask {
	private Context context;
	private String url;
	private LoginCallback callback;
	private HttpEntity entity;

	public GenericRequestTask(Context context, String url, HttpEntity entity,
			LoginCallback callback) {
		this.context = context;
		this.url = url;
		this.entity = entity;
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
		} else {
			if (callback != null) {
				callback.onFailure(result, response.getStatusLine()
						.getStatusCode());
			}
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
		if (callback != null) {
			// Unlike CallbackRequestTask, this posts no toast, so the callback decides how to show
			// the failure.
			callback.onFailure("网络错误", 0);
		}

	}

	@Override
	protected RequestConfig createRequest() {
		// ShopTask receives the entity, so the body sent is whatever the constructor was given.
		RequestConfig request = new ShopTask(context, url, entity);
		return request;
	}

}
