/*
 * Makes the same getInfo(params[0]) remote call under mLock, but the reply is parsed by
 * GioneeUtil.getTnLoginInfo into a LoginInfo. That LoginInfo is handed whole to a
 * LoginResultListener. Every failure surfaces as onGetTokenError.
 */
package com.obtatec.account.sdk.task;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.obtatec.account.sdk.listener.LoginResultListener;
import com.obtatec.account.sdk.utils.GioneeUtil;
import com.obtatec.account.sdk.utils.LogUtil;
import com.obtatec.account.sdk.vo.LoginInfo;

public class GetGioneeTokenTask2 extends GioneeAccountBaseTask{
	private static final String TAG = "GetGioneeTokenTask";
	private LoginResultListener mListener;

	public GetGioneeTokenTask2(LoginResultListener listener,Context ctx) {
		super(ctx);
		mListener = listener;
	}

	@Override
	protected String doInBackground(String... params) {
		LogUtil.i(TAG, "doInBackground");
		// The task waits on mLock only when mGNAccountInterface is null. The notify after the call
		// wakes one thread waiting on the same lock.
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
				// params[0] is passed unchanged, and a RemoteException leaves result null.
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
			// Catching Exception here covers any failure thrown by getTnLoginInfo, not only JSON
			// errors, and each one goes to onGetTokenError.
			try {
				LoginInfo loginData = GioneeUtil.getTnLoginInfo(result);
				String uid = loginData.getUid();
				String token = loginData.getToken();
				
				// Success needs a non-empty uid and token from the parsed LoginInfo; otherwise a
				// bare Exception is reported.
				if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(token)) {
					mListener.onGetTokenError(new Exception());
				} else {
					mListener.onSucess(loginData);
				}
			} catch (Exception e) {
				LogUtil.i(TAG, e.toString());
				mListener.onGetTokenError(e);
			}
		}else{
			LogUtil.i(TAG, "result is empty");
			mListener.onGetTokenError(new Exception());
		}
		
	}
	
}
