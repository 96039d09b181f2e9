/*
 * RequestTask whose createRequest builds a CrashReportTask for the body. The base class runs it
 * and then calls onResponse, onError or onConnectError. Only onResponse changes state: it stores
 * maxPerDay minus one under the daily-limit key in the given prefs.
 */
package com.zendalia.stategy.content.crash;

import android.content.Context;
import android.content.SharedPreferences;

import com.zendalia.stategy.content.network.RequestConfig;
import com.zendalia.stategy.content.net.RequestTask;
import com.zendalia.stategy.util.Logger;

import org.apache.http.HttpResponse;

/**
 * Sends one crash report through CrashReportTask on its own thread. Each report the server takes
 * uses up one of the day's allowance (max_request_oneday), which AppStartProcessor refills daily.
 */
class ErrorLogReporter extends RequestTask {
	private static final String KEY_MAX = "hj_Strategy_Statistics_time_setting_max_request_oneday";
	private Logger log = Logger.getLogger("HjErrorLogReporter");
	private Context context;
	private SharedPreferences prefs;
	private int maxPerDay;
	private String body;

	ErrorLogReporter(Context context, SharedPreferences prefs, int maxPerDay, String body) {
		this.context = context;
		this.prefs = prefs;
		this.maxPerDay = maxPerDay;
		this.body = body;
	}

	@Override
	protected RequestConfig createRequest() {
		return new CrashReportTask(context, body);
	}

	@Override
	public void onResponse(HttpResponse response) {
		// Uses the count passed at construction rather than re-reading it, so two reporters built
		// from the same count both store the same number. Example: maxPerDay 5 stores 4.
		prefs.edit().putInt(KEY_MAX, maxPerDay - 1).commit();
		log.info("crash report sent");
	}

	@Override
	public void onError(HttpResponse response) {
		log.error("crash report refused, status " + response.getStatusLine().getStatusCode());
	}

	@Override
	public void onConnectError() {
		log.error("crash report not sent, no connection");
	}
}
