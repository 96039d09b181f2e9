/*
 * Fetches an account info JSON string through mGNAccountInterface.getInfo(params[0]) and reports
 * it to a GioneeTokenListener. doInBackground makes the remote call while holding mLock, waiting
 * on that lock first if the interface field is still null. onPostExecute then turns the returned
 * text into either onComplete or onError.
 */
package com.obtatec.account.sdk.task;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.obtatec.account.sdk.listener.GioneeTokenListener;
import com.obtatec.account.sdk.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GetGioneeTokenTask extends GioneeAccountBaseTask{
	private static final String TAG = "GetGioneeTokenTask";
	private GioneeTokenListener mListener;

	public GetGioneeTokenTask(GioneeTokenListener listener,Context ctx) {
		super(ctx);
		mListener = listener;
	}

	@Override
	protected String doInBackground(String... params) {
		LogUtil.i(TAG, "doInBackground");
		// Both the wait and the later notify need mLock held, so the remote call runs inside the
		// same block.
		synchronized (mLock) {
			if (mGNAccountInterface == null) {
				try {
					mLock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			
			String result = null;
			try {
				// A RemoteException is only printed and leaves result null, which onPostExecute
				// reports as onError.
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
		// A null result and an empty string both take the else branch and end in onError.
		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject obj = new JSONObject(result);
				String uid = null;
				String name = null;
				String token = null;
				String pic = null;
				if(obj.has("user_id")){
					uid = obj.getString("user_id");					
				}
				if(obj.has("tel_no")){
					name = obj.getString("tel_no");					
				}
				if(obj.has("token")){
					token = obj.getString("token");					
				}
				if(obj.has("ul")){
					pic = obj.getString("ul");					
				}
				// user_id and token must both be present and non-empty, while tel_no and ul are
				// optional and passed as null when absent. For example,
				// {"user_id":"7","token":"t"} gives onComplete("t","7",null,null).
				if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(token)) {
					mListener.onError(new Exception());
				} else {
					mListener.onComplete(token, uid, name, pic);
				}
			} catch (JSONException e) {
				LogUtil.i(TAG, e.toString());
				mListener.onError(e);
			}
		}else{
			LogUtil.i(TAG, "result is empty");
			mListener.onError(new Exception());
		}
		
	}
	
}
