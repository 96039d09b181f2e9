/*
 * Fetches an account info JSON string through mGNAccountInterface.getInfo(params[0]) under mLock.
 * Once the string holds a user_id and a token, the raw string goes to a GetTokenListener.
 */
package com.obtatec.account.sdk.task;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.obtatec.account.sdk.listener.GetTokenListener;
import com.obtatec.account.sdk.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GetTokenTask extends GioneeAccountBaseTask{
	private static final String TAG = "GetGioneeTokenTask";
	private GetTokenListener mListener;

	public GetTokenTask(GetTokenListener listener,Context ctx) {
		super(ctx);
		mListener = listener;
	}

	@Override
	protected String doInBackground(String... params) {
		LogUtil.i(TAG, "doInBackground");
		synchronized (mLock) {
			// The task waits only when the interface field is null, and notify later wakes one
			// other thread waiting on mLock.
			if (mGNAccountInterface == null) {
				try {
					mLock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			
			String result = null;
			try {
				// A RemoteException is printed and leaves result null, which ends in onError.
				result = mGNAccountInterface.getInfo(params[0]);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			
			mLock.notify();
			return result;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		LogUtil.i(TAG, "onPostExecute," +
				"result=" + result);
		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject obj = new JSONObject(result);
				String uid = null;
				String token = null;
				if(obj.has("user_id")){
					uid = obj.getString("user_id");					
				}
				if(obj.has("token")){
					token = obj.getString("token");					
				}
				// user_id and token must both be non-empty. For example, {"user_id":"3"} ends in
				// onError, while {"user_id":"3","token":"t"} passes the whole string to
				// onComplete.
				if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(token)) {
					mListener.onError(new Exception());
				} else {
					mListener.onComplete(result);
				}
			} catch (JSONException e) {
				// Unparseable text also reaches onError, carrying the JSONException.
				LogUtil.i(TAG, e.toString());
				mListener.onError(e);
			}
		}else{
			LogUtil.i(TAG, "result is empty");
			mListener.onError(new Exception());
		}
		
	}
	
}
