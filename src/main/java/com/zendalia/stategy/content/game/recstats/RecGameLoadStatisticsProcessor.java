package com.zendalia.stategy.content.game.recstats;

import android.content.Context;
import android.text.TextUtils;

import com.zendalia.stategy.content.network.RequestConfig;
import com.zendalia.stategy.content.net.RequestTask;
import com.zendalia.stategy.util.CommonUtils;
import com.zendalia.stategy.util.Logger;

import org.apache.http.HttpResponse;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports a recommended-game load event (name, source, game id, status) and logs whether the
 * server accepted it.
 */
public class RecGameLoadStatisticsProcessor extends RequestTask {
	// 打印日志信息
	Logger logger = Logger.getLogger("HjRecGameLoadStatisticsProcessor");
	// context
	private Context context = null;
	private String source;
	private int status;
	private String name;
	private int gameId;

	// 构造函数，初始化，接收系统传递的参数
	public RecGameLoadStatisticsProcessor(Context context, String name,
			String source, int gameId, int status) {
		this.context = context;
		this.name = name;
		this.source = source;
		this.gameId = gameId;
		this.status = status;

	}

	@Override
	protected RequestConfig createRequest() {
		// A new task is built on each request, so the values are the ones given to the
		// constructor.
		return new RecGameLoadStatisticsTask(context, name, source, gameId,
				status);
	}

	@Override
	public void onResponse(HttpResponse response) {
		// 执行这里代表请求成功，
		// 获取服务器返回的消息
		String responseData = CommonUtils.responseToString(response);
		if (!TextUtils.isEmpty(responseData)) {
			try {
				JSONObject object = new JSONObject(responseData);
				int error_code = object.getInt("error_code");
				// Only error_code 0 counts as success; any other code is logged as an error.
				if ((error_code == 0)) {
					logger.info(" statistics success");
				} else {
					logger.error("not really !!!maybe network respond error!!!");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			logger.error("not really !!!maybe network respond error!!!");
		}
	}

	@Override
	public void onError(HttpResponse response) {
		String errorInfo = CommonUtils.responseToString(response);
		logger.error("onErrorReceived. StatusCode = "
				+ (response.getStatusLine().getStatusCode()) + ";errorInfo = "
				+ errorInfo);
	}

	@Override
	public void onConnectError() {
		logger.error("onNetworkError");
	}

	// 启动服务，进行消息的处理
	@Override
	public void execute() {
		// Unlike the home table processor, this runs with no enable check.
		super.execute();
	}

}
