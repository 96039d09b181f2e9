/*
 * Sends a given text body as a form-encoded POST to the crash-report URL from ConfigManager, with
 * a fixed ssp_version parameter appended to that URL.
 */
package com.zendalia.stategy.content.crash;

import android.content.Context;

import com.zendalia.stategy.content.network.RequestConfig;
import com.zendalia.stategy.content.net.PostNetTask;
import com.zendalia.stategy.util.ApiUrls;
import com.zendalia.stategy.util.ConfigManager;

import java.nio.charset.UnsupportedCharsetException;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;

public class CrashReportTask extends PostNetTask {
	private static final String TAG = "HjAppCrashTask";
	private String body;
	public CrashReportTask(Context context,String body) {
		super(context);
		this.body = body;
	}
	@Override
	protected RequestConfig.AddMode getAddMode() {
		return RequestConfig.AddMode.addnew;
	}

	@Override
	public String getName() {

		return TAG;
	}

	@Override
	protected String getUrl() {
		String ret = ConfigManager.getInstance(context).getFullUrl(ApiUrls.CRASH_REPORT);		
		// 添加版本号
		ret += "&ssp_version=1.4.5";
		return ret;
	}
	@Override
	protected void prepareRequest(HttpUriRequest uriRequest) {
		// The body is sent unchanged, so it must already be form-encoded, like the
		// error_message=... text built in CrashHandler.
		uriRequest.setHeader("Content-type", "application/x-www-form-urlencoded");
	}
	@Override
	protected HttpEntity getEntity() {

		StringEntity ret = null;
		try {
			// The body is encoded as UTF-8; if the charset is not supported the exception is
			// printed and null is returned as the entity.
			ret = new StringEntity(body, "UTF-8");
		} catch (UnsupportedCharsetException e) {
			e.printStackTrace();
		}
		return ret;
	}
}
