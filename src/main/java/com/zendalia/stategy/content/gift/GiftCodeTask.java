/*
 * Runs a gift-code lookup and reports the result through a GiftCodeCallback. createRequest
 * supplies a GiftCodeSearchTask for the code, and a non-empty response body is parsed as JSON into
 * a GiftCodeBean. Empty bodies and error responses reach onFailure with the HTTP status.
 * Connection errors instead post a toast via ErrorToastTask and never reach the callback.
 */
package com.zendalia.stategy.content.gift;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zendalia.stategy.content.network.RequestConfig;
import com.zendalia.stategy.content.net.CallbackTask;
import com.zendalia.stategy.mode.GiftCodeBean;
import com.zendalia.stategy.util.AppUtils;
import com.zendalia.stategy.util.CommonUtils;

import org.apache.http.HttpResponse;

public class GiftCodeTask extends CallbackTask {

	/**
	 * createRequest needs this context to build the search request.
	 */
	private Context context2;
	private String code;
	private GiftCodeCallback callback;

	public GiftCodeTask(Context context, String code,GiftCodeCallback call) {
		super(context);
		this.context2 = context;
		this.code = code;
		this.callback=call;
	}

	/**
	 * An empty body is treated as a failure and handed to onError.
	 */
	@Override
	public void onResponse(HttpResponse httpResponse) {
		String json = CommonUtils.responseToString(httpResponse);
		if (!TextUtils.isEmpty(json)) {
			// A body that is not valid JSON makes Gson throw here, before the callback runs.
			GiftCodeBean gcb = new Gson().fromJson(json, GiftCodeBean.class);
			if(callback!=null){
				callback.onSuccess(gcb);
			}
		} else {
			onError(httpResponse);
		}
	}

	@Override
	public void onError(HttpResponse httpResponse) {
		String json=CommonUtils.responseToString(httpResponse);
		if(!TextUtils.isEmpty(json)){
			// The response body itself becomes the failure message, paired with the status code,
			// for example 500.
			callback.onFailure(json, httpResponse.getStatusLine().getStatusCode());
		} else if (callback != null) {
			// An empty body gives an empty message, leaving only the status code.
			callback.onFailure("", httpResponse.getStatusLine().getStatusCode());
		}
	}

	@Override
	public void onConnectError() {
		// Posted as a Runnable rather than shown directly. ErrorToastTask reads this task's
		// context when it runs.
		AppUtils.post(new ErrorToastTask(this));
	}

	@Override
	protected RequestConfig createRequest() {
		return new GiftCodeSearchTask(context2, code);
	}
}
