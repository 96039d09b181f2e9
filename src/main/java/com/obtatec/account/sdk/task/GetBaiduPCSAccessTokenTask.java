/*
 * Asks the remote account interface for an access token for the app key and scope in params[0] and
 * params[1], then parses the JSON reply for the listener. A reply with a status field is an error
 * report: "unlogin" goes to onUnlogin and any other status goes to onError. Otherwise
 * access_token, refresh_token, expires_in and scope are read, each null when absent. A non-empty
 * token then goes to onComplete.
 */
package com.obtatec.account.sdk.task;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.obtatec.account.sdk.listener.BaiduPCSListener;
import com.obtatec.account.sdk.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GetBaiduPCSAccessTokenTask extends GioneeAccountBaseTask {
	private static final String TAG = "GetBaiduPCSAccessTokenTask";
	private BaiduPCSListener mListener;

	public GetBaiduPCSAccessTokenTask(BaiduPCSListener listener, Context context) {
		super(context);
		mListener = listener;
	}

	@Override
	protected String doInBackground(String... params) {
		String appkey = params[0];
		String scope = params[1];
		String result = null;
		synchronized (mLock) {
			if (mGNAccountInterface == null) {
				try {
					mLock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			try {
				// On RemoteException the result stays null, and onPostExecute reports onError.
				result = mGNAccountInterface.getBaiduPcsToken(appkey, scope);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			mLock.notify();
		}

		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		LogUtil.i(TAG, "onPostExecute");
		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject json = new JSONObject(result);

				if (json.has("status")) {
					if ("unlogin".equals(json.getString("status"))) {
						mListener.onUnlogin();
					} else {
						mListener.onError(new Exception());
					}
				} else {
					// Example: {"access_token":"abc","expires_in":"3600"} gives onComplete("abc",
					// null, "3600", null), while {"expires_in":"3600"} alone gives onError because
					// the token is empty.
					String token = json.has("access_token") ? json.getString("access_token") : null;
					String expires_in = json.has("expires_in") ? json.getString("expires_in") : null;
					String refresh_token = json.has("refresh_token") ? json.getString("refresh_token") : null;
					String scope = json.has("scope") ? json.getString("scope") : null;

					if (!TextUtils.isEmpty(token)) {
						mListener.onComplete(token, refresh_token, expires_in, scope);
					} else {
						mListener.onError(new Exception());
					}
				}
			} catch (JSONException je) {
				LogUtil.i(TAG, je.toString());
				mListener.onError(je);
			}
		} else {
			LogUtil.i(TAG, "result is empty");
			mListener.onError(new Exception());
		}

	}
}
