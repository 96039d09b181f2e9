/*
 * Fetches account info for the string in params[0] from the remote account interface and reports
 * it as a login to the LoginStatusListener as a JSON string. The receivers start this task on a
 * login broadcast. A reply holding both user_id and token is forwarded whole. Any other parsed
 * reply is replaced by JSON built from the stored user id and username of the account singleton.
 */
package com.obtatec.account.sdk.task;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.obtatec.account.sdk.GioneeAccount;
import com.obtatec.account.sdk.listener.LoginStatusListener;
import com.obtatec.account.sdk.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GetGioneeTokenLimitSucessTask extends GioneeAccountBaseTask {
	private static final String TAG = "GetGioneeTokenTask";
	private LoginStatusListener mListener;

	public GetGioneeTokenLimitSucessTask(LoginStatusListener listener, Context context) {
		super(context);
		mListener = listener;
	}

	@Override
	protected String doInBackground(String... params) {
		LogUtil.i(TAG, "doInBackground");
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
				result = mGNAccountInterface.getInfo(params[0]);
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
				String userId = json.has("user_id") ? json.getString("user_id") : null;
				String telNo = json.has("tel_no") ? json.getString("tel_no") : null;
				String token = json.has("token") ? json.getString("token") : null;
				String basicToken = json.has("ul") ? json.getString("ul") : null;

				if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(token)) {
					// The whole parsed reply is re-serialized, so extra keys such as ul reach the
					// listener as well.
					mListener.onLogin(json.toString());
				} else {
                    String name = GioneeAccount.getInstance(GioneeAccount.mContext).getUsername();
                    String uid = GioneeAccount.getInstance(GioneeAccount.mContext).getUserId();
                    JSONObject obj = new JSONObject();
                    obj.put("user_id", uid);
                    // The username goes under tel_no. For example, user id "7" and username "abc"
                    // give a JSON object with user_id "7" and tel_no "abc".
                    obj.put("tel_no", name);
                    mListener.onLogin(obj.toString());
				}
			} catch (JSONException je) {
				// A parse failure or an empty reply is only logged, and the listener gets no
				// callback in those cases.
				LogUtil.i(TAG, je.toString());
			}
		} else {
			LogUtil.i(TAG, "result is empty");
		}

	}
}
