package com.zendalia.stategy.content.game.erweima;

import android.content.Context;

import com.zendalia.stategy.content.network.RequestConfig.AddMode;
import com.zendalia.stategy.content.net.GetNetTask;
import com.zendalia.stategy.util.ApiUrls;
import com.zendalia.stategy.util.ConfigManager;

import org.apache.http.client.methods.HttpUriRequest;

/**
 * GET request to the ERWEIMA_URL endpoint with no extra headers or parameters.
 */
public class ErWeiMaTask extends GetNetTask {
	private final String TAG = "ErWeiMaTask";
	private Context appContext = null;

	public ErWeiMaTask(Context context) {
		super(context);
		this.appContext = context.getApplicationContext();// 获取系统上下文将它保存到appContext
	}
	

	@Override
	protected AddMode getAddMode() {
		// Each call adds a new request rather than reusing a queued one.
		return AddMode.addnew;
	}

	@Override
	public String getName() {
		return "ErWeiMaTask";
	}

	@Override
	protected String getUrl() {
		String url = ConfigManager.getInstance(appContext).getFullUrl(ApiUrls.ERWEIMA_URL);
		return url;
	}
	/**
	 * No headers are needed for this GET.
	 */
	@Override
	protected void prepareRequest(HttpUriRequest request) {

	}
}
