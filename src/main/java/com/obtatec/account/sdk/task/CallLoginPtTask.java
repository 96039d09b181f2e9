/*
 * Performs a login through the remote account interface with three caller-supplied strings, and on
 * success fetches the info map for params[0]. doInBackground stores the outcome in loginSuceess
 * and mMap. onPostExecute turns them into a JSON string with user_id, player_na, pid and tel_no
 * for ResultListener.onSuccess, or calls onFail(null).
 */
package com.obtatec.account.sdk.task;

import android.content.Context;
import android.os.RemoteException;

import com.obtatec.account.sdk.listener.ResultListener;
import com.obtatec.account.sdk.utils.LogUtil;
import com.obtatec.account.sdk.vo.BiInfo;

import java.util.HashMap;

import org.json.JSONObject;

public class CallLoginPtTask extends GioneeAccountBaseTask {
	private static final String TAG = "GetGioneeTokenTask";
	private ResultListener mListener;
	private HashMap<String, String> mMap;
	private boolean loginSuceess;
	private Context mContext;

	public CallLoginPtTask(ResultListener listener, Context context) {
		super(context);
		mListener = listener;
		mContext = context;
	}

	@Override
	protected String doInBackground(String... params) {
		LogUtil.i(TAG, "doInBackground");
		// Holding mLock, the task waits once if the remote interface is not yet set. After the
		// call it notifies one other waiter on the same lock.
		synchronized (mLock) {
			if (mGNAccountInterface == null) {
				try {
					mLock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			try {
				loginSuceess = mGNAccountInterface.callAccountLoginPt(params[0], params[1], params[2]);
				if (loginSuceess) {
					mMap = (HashMap<String, String>) mGNAccountInterface.getBIInfo(params[0]);
				}
			} catch (RemoteException e) {
				// A RemoteException leaves loginSuceess false, which onPostExecute reports as
				// onFail.
				e.printStackTrace();
			}
			mLock.notify();
			return null;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		LogUtil.i(TAG, "onPostExecute,result=" + loginSuceess);
		String gnJsonData=null;
		if (loginSuceess) {
			try {
				BiInfo bi = getBiInfo(mMap);
				JSONObject jo = new JSONObject();
				jo.put("user_id", bi.getUid());
				jo.put("player_na", bi.getPlayerNickName());
				jo.put("pid", bi.getPlayerId());
				jo.put("tel_no", bi.getTn());
				gnJsonData = jo.toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// onSuccess runs even when building the JSON failed, and in that case it receives
			// null.
			mListener.onSuccess(gnJsonData);
		} else {
			mListener.onFail(null);
		}

	}
}
