/*
 * Reads a string map from mGNAccountInterface.getBIInfo(params[0]) under mLock and reports the
 * value under key "u" to a GetInfoListener. The map travels through the field mBiInfoMap, and the
 * returned string is always "".
 */
package com.obtatec.account.sdk.task;

import android.content.Context;

import com.obtatec.account.sdk.listener.GetInfoListener;
import com.obtatec.account.sdk.utils.LogUtil;
import com.obtatec.account.sdk.vo.BiInfo;

import java.util.HashMap;

public class GetUserIdTask extends GioneeAccountBaseTask{
	private static final String TAG = "GetBiInfoTask";
	private GetInfoListener mListener;
	/**
	 * Starts as an empty map, so onPostExecute can call isEmpty even when the remote call throws
	 * before assigning it.
	 */
	private HashMap<String,String> mBiInfoMap =  new HashMap<String,String>();

	public GetUserIdTask(GetInfoListener listener,Context ctx) {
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
			try {
				// Exception and Error are both caught below, so a failed call still reaches
				// notify.
				mBiInfoMap = (HashMap<String,String>) mGNAccountInterface.getBIInfo(params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}catch (Error e) {
				e.printStackTrace();
			}
			
			mLock.notify();
			return "";
		}
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// An empty map gives onError(null). Otherwise onSucess receives the "u" value, which is
		// null when that key is absent.
		if(mBiInfoMap.isEmpty()){
			mListener.onError(null);
		}else{
			BiInfo info = new BiInfo();
			String uid = mBiInfoMap.get("u");
			mListener.onSucess(uid);
		}
	}
	
}
