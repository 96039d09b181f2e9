/*
 * Fetches player info from the remote account interface for params[0]. It passes the result to
 * GetInfoListener as a BiInfo built by getBiInfo, or reports onError(null).
 */
package com.obtatec.account.sdk.task;

import android.content.Context;

import com.obtatec.account.sdk.listener.GetInfoListener;
import com.obtatec.account.sdk.utils.LogUtil;
import com.obtatec.account.sdk.vo.BiInfo;

import java.util.HashMap;

public class GetBiInfoTask extends GioneeAccountBaseTask {
	private static final String TAG = "GetBiInfoTask";
	private GetInfoListener mListener;
	private HashMap<String, String> mBiInfoMap = new HashMap<String, String>();

	public GetBiInfoTask(GetInfoListener listener, Context context) {
		super(context);
		mListener = listener;
	}

	@Override
	protected String doInBackground(String... params) {
		LogUtil.i(TAG, "doInBackground");
		// When binding did not succeed, no call is made and the map stays empty, which
		// onPostExecute reports as an error.
		if (mIsBindSuccess) {
			synchronized (mLock) {
				if (mGNAccountInterface == null) {
					try {
						mLock.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				try {
					mBiInfoMap = (HashMap<String, String>) mGNAccountInterface.getBIInfo(params[0]);
				} catch (Exception e) {
					e.printStackTrace();
				}catch(Error e) {
					e.printStackTrace();
				}
				mLock.notify();
			}
		}
		return "";
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (mBiInfoMap.isEmpty()) {
			mListener.onError(null);
		} else {
			BiInfo bi = getBiInfo(mBiInfoMap);
			mListener.onSucess(bi);
		}

	}
}
