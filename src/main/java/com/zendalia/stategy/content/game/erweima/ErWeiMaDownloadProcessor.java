package com.zendalia.stategy.content.game.erweima;

import android.content.Context;

import com.zendalia.stategy.content.network.RequestConfig;
import com.zendalia.stategy.content.net.CallbackTask;
import com.zendalia.stategy.util.CommonUtils;
import com.zendalia.stategy.util.Logger;

import org.apache.http.HttpResponse;

/**
 * Fire-and-forget statistics request; success needs no handling, and failures are only logged.
 */
public class ErWeiMaDownloadProcessor extends CallbackTask { //继承的为该类
	Logger logger = Logger.getLogger("ErWeiMaDownloadProress");
	private Context appContext = null;

	public ErWeiMaDownloadProcessor(Context context) {
		super(context);
		// Holds the application context so the task does not keep an Activity alive.
		this.appContext = context.getApplicationContext();
	}

	/**
	 * Left empty on purpose: a successful statistics send has nothing to update.
	 */
	@Override
	public void onResponse(HttpResponse response) {// 统计成功

	}

	@Override
	public void onError(HttpResponse response) {
		String errorInfo = CommonUtils.responseToString(response);// 统计失败
		logger.error("onErrorReceived. 发送统计失败 StatusCode = "
				+ (response.getStatusLine().getStatusCode()) + ";errorInfo = "
				+ errorInfo);
	}

	@Override
	public void onConnectError() {
		logger.error("发送统计失败,onNetworkError");
	}

	@Override
	protected RequestConfig createRequest() {// 返回一个网络请求
		return new ErWeiMaTask(appContext);
	}
}
