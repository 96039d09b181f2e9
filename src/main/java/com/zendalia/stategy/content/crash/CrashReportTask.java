package com.zendalia.stategy.content.crash;

import android.content.Context;

import com.zendalia.stategy.content.http.request.RequestConfig;
import com.zendalia.stategy.content.net.PostNetTask;
import com.zendalia.stategy.util.ApiUrls;
import com.zendalia.stategy.util.ConfigManager;

import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;

/**
 * Posts a crash report body to the crash-report URL as a form-encoded request.
 */
public class CrashReportTask extends PostNetTask {
	private static final String TAG = "HjAppCrashTask";
	private String body;
	public CrashReportTask(Context context,String body) {
		super(context);
		this.body = body;
	}
	@Override
	protected RequestConfig.AddMode getRequestType() {
		return RequestConfig.AddMode.addnew;
	}

	@Override
	public String getTaskName() {

		return TAG;
	}

	@Override
	protected String getUrl() {
		// The SDK version is appended with "&", so the configured URL is expected to already carry
		// a query string.
		String ret = ConfigManager.getInstance(context).getUrl(ApiUrls.CRASH_REPORT);		
		// 添加版本号
		ret += "&ssp_version=1.4.5";
		return ret;
	}
	@Override
	protected void setHeaders(HttpUriRequest uriRequest) {
		uriRequest.setHeader("Content-type", "application/x-www-form-urlencoded");
	}
	@Override
	protected HttpEntity createEntity() {

		// If UTF-8 encoding is rejected, the stack trace is printed and null is returned as the
		// entity.
		StringEntity ret = null;
		try {
			ret = new StringEntity(body, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return ret;
	}
}
