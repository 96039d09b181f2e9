/*
 * Sends a GET to the address ConfigManager builds from ApiUrls.HOME_TABLE_URL, adding no headers
 * or parameters of its own and reading nothing from the response.
 */
package com.zendalia.stategy.content.game.hometable;

import android.content.Context;

import com.zendalia.stategy.content.net.GetNetTask;
import com.zendalia.stategy.util.ApiUrls;
import com.zendalia.stategy.util.ConfigManager;

import org.apache.http.client.methods.HttpUriRequest;

/**
 * Asks when the home table last changed; the answer is {error_code, time}.
 */
class HomeTableTask extends GetNetTask {
	private static final String TAG = "HjHomeTableTask";

	HomeTableTask(Context context) {
		super(context);
	}

	@Override
	protected String getUrl() {
		return ConfigManager.getInstance(context).getFullUrl(ApiUrls.HOME_TABLE_URL);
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
		// singlenew is the add mode GetNetTask is given for this task, the same one as the update
		// check uses and unlike the addnew of the start and error requests.
		return AddMode.singlenew;
	}
}
