/*
 * Requests an access token and uid through mGNAccountInterface.getWeiboAccessToken with two
 * arguments and reports them to a SinaWeiboListener. doInBackground makes the call under mLock.
 * onPostExecute splits the JSON reply by whether it carries a status key.
 */
package com.obtatec.account.sdk.task;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.obtatec.account.sdk.listener.SinaWeiboListener;
import com.obtatec.account.sdk.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GetSinaWeiboAccessTokenTask extends GioneeAccountBaseTask{

	private static final String TAG = "GetSinaWeiboAccessTokenTask";
	private SinaWeiboListener mListener;
	
	public GetSinaWeiboAccessTokenTask(SinaWeiboListener listener,Context ctx){
		super(ctx);
		mListener = listener;
	}
	
	@Override
	protected String doInBackground(String... params) {
		synchronized(mLock){
			// If the interface field is still null, the task waits on mLock; the notify after the
			// call wakes one waiting thread.
			if(mGNAccountInterface == null){
				try {
					mLock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			
			String result = null;
			try {
				// Both params[0] and params[1] must be supplied.
				result = mGNAccountInterface.getWeiboAccessToken(params[0], params[1]);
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
		// This message is only filled for the log line below, and the listener never receives it.
		String error = "";
		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject obj = new JSONObject(result);
				// Any reply with a status key is treated as a state report and never as a token,
				// even if access_token is also present. "unlogin", "unBind" and "unRefresh" each
				// have their own callback, and any other status value goes to onError.
				if(obj.has("status")){
					String status = obj.getString("status");
					LogUtil.i(TAG, "status=" + status);
					
					if("unlogin".equals(status)){
						mListener.onUnlogin();	
					}else if("unBind".equals(status)){
						mListener.onUnbind();
					}else if("unRefresh".equals(status)){
						mListener.onUnrefresh();
					}else{
						mListener.onError(new Exception());
					}
				}else{
					String token = null;
					String uid = null;
					if(obj.has("access_token")){
						token = obj.getString("access_token");					
					}
					if(obj.has("uid")){
						uid = obj.getString("uid");					
					}
					
					// Example: {"access_token":"a","uid":""} has an empty uid, so onError fires
					// with a bare Exception.
					if (TextUtils.isEmpty(token) || TextUtils.isEmpty(uid)) {
						error = "accessToken is empty or uid is empty";
						LogUtil.i(TAG, error);
						mListener.onError(new Exception());
						return;
					} else {
						mListener.onComplete(token, uid);
						return;
	
					}
				}
				
			} catch (JSONException e) {
				LogUtil.i(TAG, e.toString());
				mListener.onError(e);
			}
		}else{
			mListener.onError(new Exception());
		}
	}

}
