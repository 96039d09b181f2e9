package com.zendalia.stategy.content.home;

import android.content.Context;

import com.zendalia.stategy.content.network.RequestConfig.AddMode;
import com.zendalia.stategy.content.net.GetNetTask;
import com.zendalia.stategy.util.ConfigManager;

import org.apache.http.client.methods.HttpUriRequest;

/**
 * Plain GET to a caller-given path; ConfigManager builds the full URL.
 */
public class RequestIndarTask extends GetNetTask {
	private String path;

	public RequestIndarTask(Context context, String path) {
		super(context);
		this.path = path;
	}

	@Override
	protected AddMode getAddMode() {
		return AddMode.addnew;
	}

	@Override
	public String getName() {
		// The task name is separate from the class name and is kept as written.
		return "RequestIndarTast";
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
