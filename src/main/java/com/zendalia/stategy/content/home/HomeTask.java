package com.zendalia.stategy.content.home;

import android.content.Context;

import com.zendalia.stategy.content.network.RequestConfig.AddMode;
import com.zendalia.stategy.content.net.GetNetTask;
import com.zendalia.stategy.util.ConfigManager;

import org.apache.http.client.methods.HttpUriRequest;

/**
 * Plain GET to a caller-given path, resolved to a full URL by ConfigManager.
 */
public class HomeTask extends GetNetTask {
	private static final String TAG = "HomeTask";
	private String path;

	/**
	 * path is relative; getUrl() adds the configured base through getFullUrl.
	 */
	public HomeTask(Context context, String path) {
		super(context);
		this.path = path;

	}

	@Override
	protected AddMode getAddMode() {
		return AddMode.addnew;
	}

	@Override
	public String getName() {
		return TAG;
	}

	@Override
	protected String getUrl() {
		// 根据配置获取真正的url地址
		String url = ConfigManager.getInstance(context).getFullUrl(path);
		return url;
	}

	@Override
	protected void prepareRequest(HttpUriRequest request) {
	}
}
