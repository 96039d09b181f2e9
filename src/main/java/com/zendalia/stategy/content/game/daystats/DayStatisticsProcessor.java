package com.zendalia.stategy.content.game.daystats;

import android.content.Context;
import android.text.TextUtils;

import com.zendalia.stategy.content.network.RequestConfig;
import com.zendalia.stategy.content.net.RequestTask;
import com.zendalia.stategy.util.CommonUtils;
import com.zendalia.stategy.util.Logger;

import org.apache.http.HttpResponse;

/**
 * 每日统计的使用的类
 * 
 * 
 */
public class DayStatisticsProcessor extends RequestTask {
	// 打印日志信息
	Logger logger = Logger.getLogger("HjDaystatisticsProcessor");
	// context信息
	private Context context = null;
	// 统计类型
	private int statType;
	// 构造函数，初始化，接收系统传递的参数

	public DayStatisticsProcessor(Context context, int statType) {
		// statType decides which daily statistics URL is used; see
		// GameStartStatisticsTask.getUrl().
		this.context = context;
		this.statType = statType;
	}

	@Override
	protected RequestConfig createRequest() {
		return new GameStartStatisticsTask(context, statType);
	}

	/**
	 * Any non-empty body counts as success; the content, including an error_code, is not checked.
	 */
	@Override
	public void onResponse(HttpResponse response) {
		// 执行这里代表请求成功，
		// 获取服务器返回的消息
		String responseData = CommonUtils.responseToString(response);
		if (!TextUtils.isEmpty(responseData)) {
			logger.info(" statistics success");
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
		// Runs with no enable check.
		super.execute();
	}

}
