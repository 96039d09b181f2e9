/*
 * Sends an update-error report. createRequest supplies an UpdateErrorRequest built from the
 * context and sendStats flag, and the response callbacks only log the outcome. CheckCallback and
 * the download error branch both create it with sendStats true.
 */
package com.zendalia.stategy.content.updata;

import android.content.Context;
import android.text.TextUtils;

import com.zendalia.stategy.content.network.RequestConfig;
import com.zendalia.stategy.content.net.RequestTask;
import com.zendalia.stategy.util.CommonUtils;
import com.zendalia.stategy.util.Logger;

import org.apache.http.HttpResponse;

/**
 * 应用更新异常的统计请求处理
 */
public class UpdateResponseHandler extends RequestTask {

	Logger log = Logger.getLogger("HjAppUpdateErrorProcessor");
	/**
	 * Passed unchanged to UpdateErrorRequest.
	 */
	private boolean sendStats = false;
	private Context context;

	public UpdateResponseHandler(Context context, boolean sendStats) {
		this.context = context;
		this.sendStats = sendStats;
	}

	@Override
	public void onResponse(HttpResponse response) {
		String responseToString = CommonUtils.responseToString(response);
		if (!TextUtils.isEmpty(responseToString)) {
			log.debug("发送统计成功  = " + responseToString);
		} else {
			log.debug("数据为空 = " + responseToString);
		}

	}

	@Override
	public void onError(HttpResponse response) {
		String responseToString = CommonUtils.responseToString(response);
		if (!TextUtils.isEmpty(responseToString)) {
			log.debug("request error + RequestCode = " + response.getStatusLine().getStatusCode() + "errorInfo = "
					+ responseToString);
		}

	}

	@Override
	public void onConnectError() {
		log.debug("onNetworkError");

	}

	@Override
	protected RequestConfig createRequest() {
		return new UpdateErrorRequest(context, sendStats);
	}

	@Override
	public void execute() {
		super.execute();
	}

}
