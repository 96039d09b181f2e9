/*
 * Fetches a url through RequestIndarTask, reads the JSON reply with Gson into HjResponseInfo, and
 * reports to a ResultCallback. An error_code of 0 calls onSuccess, and any other code calls
 * onHttpError with that code. An error response passes its body and HTTP status to onHttpError,
 * and connection failures show a toast.
 */
package com.zendalia.stategy.content.request;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zendalia.stategy.content.home.RequestIndarTask;
import com.zendalia.stategy.content.network.RequestConfig;
import com.zendalia.stategy.content.net.RequestTask;
import com.zendalia.stategy.mode.HjResponseInfo;
import com.zendalia.stategy.util.AppUtils;
import com.zendalia.stategy.util.CommonUtils;

import org.apache.http.HttpResponse;

public class HjRequestTask extends RequestTask {
	Context context;
	private ResultCallback callback;
	private String url;

	public HjRequestTask(Context context, String url, ResultCallback callback) {
		this.context = context;
		this.url = url;
		this.callback = callback;
	}

	@Override
	public void onResponse(HttpResponse response) {
		String json = CommonUtils.responseToString(response);
		// An empty body, or one that Gson maps to null, calls no callback method.
		if (!TextUtils.isEmpty(json)) {
			if (callback != null) {
				HjResponseInfo result = new Gson().fromJson(json,
						HjResponseInfo.class);
				if (result != null) {
					// error_code 为 0 时表示请求成功
					if (result.getError_code() == 0) {
						callback.onSuccess();
					} else {
						// For example, a reply with error_code 3 yields onHttpError(" ", 3); the
						// HTTP status code is not used on this path.
						callback.onHttpError(
								" ", result.getError_code());
					}

				}

			}
		}
	}

	@Override
	public void onError(HttpResponse response) {
		final String errorInfo = CommonUtils.responseToString(response);
		if (!TextUtils.isEmpty(errorInfo)) {
			callback.onHttpError(errorInfo, response.getStatusLine()
					.getStatusCode());
		}
	}

	@Override
	public void onConnectError() {
		AppUtils.runOnMainThread(new HjConnectErrorRunnable(this));
	}

	@Override
	protected RequestConfig createRequest() {
		RequestConfig request = new RequestIndarTask(context, url);
		return request;
	}

}
