/*
 * Fetches a token JSON string for an app id, choosing between two remote calls depending on
 * whether a current and a last app id differ. doInBackground resolves the two ids from its
 * arguments, then calls getLastAppidTokenInfo or getLastAppidToken under mLock. onPostExecute
 * checks user_id and token before passing the raw JSON to the LoginResultListener.
 */
package com.obtatec.account.sdk.task;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.obtatec.account.sdk.listener.LoginResultListener;
import com.obtatec.account.sdk.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GetLastLoginedAppIdTokenTask extends GioneeAccountBaseTask{
	private static final String TAG = "GetGioneeTokenTask";
	private LoginResultListener mListener;

	public GetLastLoginedAppIdTokenTask(LoginResultListener listener,Context ctx) {
		super(ctx);
		mListener = listener;
	}

	@Override
	protected String doInBackground(String... params) {
		LogUtil.i(TAG, "doInBackground");
		synchronized (mLock) {
			if (mGNAccountInterface == null) {
				try {
					mLock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			
			String result = null;
			String current_appId = null;
			String last_appId = null;
			// With two arguments they are read as the current and last app id, and an empty
			// current id falls back to the last one. With any other count, params[0] is used for
			// both. Example: ("", "a1") becomes current "a1" and last "a1", so the single-id call
			// below is made.
			if(params.length == 2){
				current_appId = params[0];
				last_appId = params[1];
				if(TextUtils.isEmpty(current_appId)){
					current_appId = last_appId;
				}
			}else{
				current_appId = params[0];
				last_appId = params[0];
			}
			try {
				
				// Equal ids use the one-argument getLastAppidTokenInfo, while differing ids such
				// as ("a2","a1") use getLastAppidToken(current, last).
				if(current_appId.equals(last_appId)){
					result = mGNAccountInterface.getLastAppidTokenInfo(last_appId);
				}else{
					result = mGNAccountInterface.getLastAppidToken(current_appId, last_appId);
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			
			// Wakes one thread waiting on mLock before the result leaves the block.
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
				if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(token)) {
					mListener.onGetTokenError(new Exception());
				} else {
					// The parsed fields serve only the check above; the listener receives the
					// original JSON string.
					mListener.onSucess(result);
				}
			} catch (JSONException e) {
				LogUtil.i(TAG, e.toString());
				mListener.onGetTokenError(e);
			}
		}else{
			LogUtil.i(TAG, "result is empty");
			mListener.onGetTokenError(new Exception());
		}
		
	}
	
}
