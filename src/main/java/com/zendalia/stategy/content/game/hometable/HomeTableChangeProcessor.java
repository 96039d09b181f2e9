package com.zendalia.stategy.content.game.hometable;

import android.content.Context;
import android.text.TextUtils;

import com.zendalia.stategy.content.network.RequestConfig;
import com.zendalia.stategy.content.net.RequestTask;
import com.zendalia.stategy.mode.HjResponseInfo;
import com.zendalia.stategy.util.CommonUtils;
import com.zendalia.stategy.util.Logger;

import org.apache.http.HttpResponse;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches a server time and hands it to the ConfigStore as milliseconds; sends nothing unless
 * shouldUseCache() allows it.
 */
public class HomeTableChangeProcessor extends RequestTask {
	// 打印日志信息
	Logger logger = Logger.getLogger("HjHomeTableChangeProcessor");
	private Context context = null;
	private ConfigStore listener = null;

	// 构造函数，初始化，接收系统传递的参数
	public HomeTableChangeProcessor(Context context, ConfigStore listener) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	protected RequestConfig createRequest() {
		return new HomeTableTask(context);
	}

	@Override
	public void onResponse(HttpResponse response) {
		// 执行这里代表请求成功，
		// 获取服务器返回的消息
		String responseData = CommonUtils.responseToString(response);
		if (!TextUtils.isEmpty(responseData)) {
			HjResponseInfo info = new HjResponseInfo();
			// On a JSON error the info keeps its defaults, so a reply missing "time" can still
			// reach the check below with whatever those defaults are.
			try {
				// 解析JSON文件
				JSONObject object = new JSONObject(responseData);
				info.setError_code(object.getInt("error_code"));
				info.setTime(object.getLong("time"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// 这里判断是如果，服务器返回的状态为0代表成功，不为0写入日志
			if ((info != null) && (info.getError_code() == 0)) {
				// 打印输入正确的信息，这里才进行请求返回时间数据的处理
				logger.debug("record , response==" + responseData.toString());

				// With no listener the time is parsed and logged but never stored.
				if (listener != null) {
					logger.debug("info.getStime() =======" + info.getTime());
					// 服务器时间为秒，转换为毫秒
					listener.saveTime(info.getTime() * 1000);
				}
			} else {
				logger.error("not really active!!!maybe network respond error!!!");
			}
		} else {
			logger.error("not really active!!!maybe network respond error!!!");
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
		// The request only runs when shouldUseCache() is true; otherwise it is logged and skipped.
		if (shouldUseCache()) {
			super.execute();
		} else {
			logger.error("HjActiveProcessor doesnot process, because not enable.");
		}
	}

}
