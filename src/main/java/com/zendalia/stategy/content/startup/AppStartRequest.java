/*
 * Builds a plain GET to the address ConfigManager makes from ApiUrls.APP_START_URL, adds nothing
 * to the request and parses no response itself.
 */
package com.zendalia.stategy.content.startup;

import android.content.Context;
import android.content.SharedPreferences;

import com.zendalia.stategy.content.net.GetNetTask;
import com.zendalia.stategy.util.ApiUrls;
import com.zendalia.stategy.util.ConfigManager;

import org.apache.http.client.methods.HttpUriRequest;

/**
 * Asks for the app start configuration (intervals, switches, splash) that AppStartProcessor
 * writes into the statistics settings prefs.
 */
class AppStartRequest extends GetNetTask {
	private static final String TAG = "HjAppStartRequest";

	AppStartRequest(Context context, SharedPreferences prefs) {
		super(context);
	}

	@Override
	protected String getUrl() {
		return ConfigManager.getInstance(context).getFullUrl(ApiUrls.APP_START_URL);
	}

	@Override
	protected void prepareRequest(HttpUriRequest request) {
	}

	@Override
	public String getName() {
		return TAG;
	}

	@Override
	protected AddMode getAddMode() {
		// addnew, as for the update error report, rather than the singlenew used by the update
		// check and home table tasks.
		return AddMode.addnew;
	}
}
