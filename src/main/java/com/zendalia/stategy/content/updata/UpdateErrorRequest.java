/*
 * Sends a GET to the update error address, whose format argument is filled with 1 or 0 from
 * sendStats; nothing else is added to the request.
 */
package com.zendalia.stategy.content.updata;

import android.content.Context;

import com.zendalia.stategy.content.net.GetNetTask;
import com.zendalia.stategy.util.ApiUrls;
import com.zendalia.stategy.util.ConfigManager;

import org.apache.http.client.methods.HttpUriRequest;

/**
 * Reports a failed update check or download; flag 1 when the statistics are to be counted.
 */
class UpdateErrorRequest extends GetNetTask {
	private static final String TAG = "HjAppUpdateErrorRequest";
	/**
	 * Fixed at construction; it only decides the number put into the URL.
	 */
	private boolean sendStats;

	UpdateErrorRequest(Context context, boolean sendStats) {
		super(context);
		this.sendStats = sendStats;
	}

	@Override
	protected String getUrl() {
		// For example sendStats true formats UPDATE_ERROR_URL with 1 and false with 0, before
		// ConfigManager turns it into the full URL.
		return ConfigManager.getInstance(context).getFullUrl(
				String.format(ApiUrls.UPDATE_ERROR_URL, sendStats ? 1 : 0));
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
		return AddMode.addnew;
	}
}
