/*
 * Sends the activation request and records when it succeeds. execute runs the inherited request
 * flow only when shouldUseCache() is true. createRequest supplies an ActiveTask, and onResponse
 * parses the JSON body. When error_code is 0, onResponse passes the server time to
 * ActivePrefs.markActive. HTTP errors and connection failures are only logged, so the active flag
 * stays unset.
 */
package com.zendalia.stategy.content.active;

import android.content.Context;
import android.text.TextUtils;

import com.zendalia.stategy.content.net.RequestTask;
import com.zendalia.stategy.content.network.RequestConfig;
import com.zendalia.stategy.mode.HjResponseInfo;
import com.zendalia.stategy.util.CommonUtils;
import com.zendalia.stategy.util.Logger;

import org.apache.http.HttpResponse;
import org.json.JSONException;
import org.json.JSONObject;

public class ActiveProcessor extends RequestTask {

	Logger log = Logger.getLogger("HjActiveProcessor");

	private Context context = null;
	private ActivePrefs prefs = null;

	public ActiveProcessor(Context context, ActivePrefs aPrefs) {
		this.context = context;
		this.prefs = aPrefs;
	}

	@Override
	protected RequestConfig createRequest() {
		return new ActiveTask(context);
	}

	@Override
	public void onResponse(HttpResponse response) {
		String responseResult = CommonUtils.responseToString(response);
		if (!TextUtils.isEmpty(responseResult)) {
			HjResponseInfo info = null;
			info = new HjResponseInfo();
			try {
				JSONObject jo = new JSONObject(responseResult);
				// getInt and getLong throw JSONException when a key is missing or not numeric. The
				// exception is only printed, and info keeps whatever values were set before the
				// failure.
				info.setError_code(jo.getInt("error_code"));
				info.setTime(jo.getLong("time"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// A non-zero error_code returns here without writing anything to the preferences.
			if (info == null || info.getError_code() != 0) {
				log.error("not really active!!!maybe network respond error!!!");
				return;
			}
			log.info("record ActiveFlag, response==" + responseResult.toString());
			if (prefs != null) {
				log.info("info.getStime() =======" + info.getTime());
				// The server time is in seconds and is stored in milliseconds: a time of 60 is
				// saved as 60000.
				prefs.markActive(info.getTime() * 1000);
			}
		} else {
			log.error("not really active!!!maybe network respond error!!!");
		}
	}

	@Override
	public void onError(HttpResponse response) {
		String errorInfo = CommonUtils.responseToString(response);
		log.error("onErrorReceived. StatusCode = " + response.getStatusLine().getStatusCode() + ";errorInfo = " + errorInfo);
	}

	@Override
	public void onConnectError() {
		log.error("onNetworkError");
	}

	@Override
	public void execute() {
		if (shouldUseCache()) {
			super.execute();
		} else {
			log.error("HjActiveProcessor doesnot process, because not enable.");
		}
	}
}
