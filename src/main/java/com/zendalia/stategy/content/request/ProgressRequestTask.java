/*
 * Loads a url through HomeTask for a pager fragment and reports through PagerCallback. Any
 * non-null response hands its body to onLoadSucceeded, even an empty one. Error responses with a
 * body are logged with their status and then call onLoadFailed, and connection failures call
 * onLoadFailed as well.
 */
package com.zendalia.stategy.content.request;

import android.content.Context;
import android.text.TextUtils;

import com.zendalia.stategy.content.home.HomeTask;
import com.zendalia.stategy.content.network.RequestConfig;
import com.zendalia.stategy.content.net.RequestTask;
import com.zendalia.stategy.ui.fragment.PagerCallback;
import com.zendalia.stategy.util.CommonUtils;
import com.zendalia.stategy.util.Logger;

import org.apache.http.HttpResponse;

public class ProgressRequestTask extends RequestTask {
	private Context context;
	private PagerCallback fragment;
	private String url;
	private Logger log = Logger.getLogger("RequestDataProress");

	public ProgressRequestTask(Context context, String url,
			PagerCallback fragment) {
		this.fragment = fragment;
		this.context = context;
		this.url = url;
	}

	@Override
	public void onResponse(HttpResponse response) {
		if (response != null) {
			String responseBody = CommonUtils.responseToString(response);
			fragment.onLoadSucceeded(responseBody);

		}
	}

	@Override
	public void onError(HttpResponse response) {
		// Any exception thrown while reading or logging the error response is turned into
		// onLoadFailed instead of escaping this callback.
		try {
			String errorInfo = CommonUtils.responseToString(response);
			// An empty error body skips both the log line and onLoadFailed.
			if (!TextUtils.isEmpty(errorInfo)) {
				log.debug("request error + RequestCode = "
						+ response.getStatusLine().getStatusCode()
						+ "errorInfo = " + errorInfo);
				fragment.onLoadFailed();
			}
		} catch (Exception e) {
			fragment.onLoadFailed();

		}
	}

	@Override
	public void onConnectError() {
		if (fragment != null) {
			fragment.onLoadFailed();
		}

	}

	@Override
	protected RequestConfig createRequest() {
		RequestConfig request = new HomeTask(context, url);
		return request;
	}
}
