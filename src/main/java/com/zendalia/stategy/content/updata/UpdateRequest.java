/*
 * Runs one update check: createRequest() hands the framework a CheckTask whose URL carries the
 * trigger, and the outcome comes back to onResponse, onError or onConnectError. onResponse parses
 * the body with Gson into HjAppUpdateInfo and calls exactly one UpdateCallback method, while HTTP
 * errors and connection failures both end in callback.onError().
 */
package com.zendalia.stategy.content.updata;

import android.content.Context;

import com.google.gson.Gson;
import com.zendalia.stategy.content.net.GetNetTask;
import com.zendalia.stategy.content.net.RequestTask;
import com.zendalia.stategy.content.network.RequestConfig;
import com.zendalia.stategy.util.ApiUrls;
import com.zendalia.stategy.util.CommonUtils;
import com.zendalia.stategy.util.ConfigManager;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * Asks the server whether a newer version exists ("manu" or "auto" check) and reads the answer as
 * HjAppUpdateInfo: has_new_version 1 is an update, 0 none; anything else is an error.
 */
class UpdateRequest extends RequestTask {
	private Context context;
	private String trigger;
	private UpdateCallback callback;

	UpdateRequest(Context context, String trigger, UpdateCallback callback) {
		this.context = context;
		this.trigger = trigger;
		this.callback = callback;
	}

	@Override
	protected RequestConfig createRequest() {
		return new CheckTask(context, trigger);
	}

	@Override
	public void onResponse(HttpResponse response) {
		// Stays null if reading or parsing the body throws, which the check below treats as an
		// error.
		HjAppUpdateInfo info = null;
		try {
			info = new Gson().fromJson(CommonUtils.responseToString(response), HjAppUpdateInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An unparsed body or a nonzero error_code is an error before the version flag is read;
		// for example error_code 0 with has_new_version 1 but a null list falls to onNoUpdate, as
		// does any has_new_version other than 1.
		if (info == null || info.getError_code() != 0) {
			callback.onError();
		} else if (info.getHas_new_version() == 1 && info.getList() != null) {
			callback.onUpdate(info);
		} else {
			callback.onNoUpdate();
		}
	}

	@Override
	public void onError(HttpResponse response) {
		callback.onError();
	}

	@Override
	public void onConnectError() {
		callback.onError();
	}

	/**
	 * Static, so it holds no reference to the outer request; it only builds the GET for the check.
	 */
	static class CheckTask extends GetNetTask {
		private String trigger;

		CheckTask(Context context, String trigger) {
			super(context);
			this.trigger = trigger;
		}

		@Override
		protected String getUrl() {
			// ConfigManager adds the app's version code (app_version) the server compares against.
			return ConfigManager.getInstance(context).getFullUrl(String.format(ApiUrls.UPDATE_URL, trigger));
		}

		@Override
		protected void prepareRequest(HttpUriRequest request) {
		}

		@Override
		public String getName() {
			return "HjAppUpdateRequest";
		}

		@Override
		protected AddMode getAddMode() {
			// singlenew is the add mode GetNetTask is given for this check.
			return AddMode.singlenew;
		}
	}
}
