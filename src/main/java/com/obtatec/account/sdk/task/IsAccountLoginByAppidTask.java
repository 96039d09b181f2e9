/*
 * Asks the bound account service whether an app id is logged in and reports onLogin or onUnLogin.
 * The base class binds in onPreExecute, and doInBackground then waits on mLock until the
 * connection callback has stored the proxy before calling it.
 */
package com.obtatec.account.sdk.task;

import android.content.Context;

import com.obtatec.account.sdk.listener.IsLoginedListener;
import com.obtatec.account.sdk.utils.LogUtil;

public class IsAccountLoginByAppidTask extends GioneeAccountBaseTask {
	private static final String TAG = "GetGioneeTokenTask";
	private IsLoginedListener mListener;

	public IsAccountLoginByAppidTask(IsLoginedListener listener,Context context) {
		super(context);
		this.mListener = listener;
	}
	@Override
	protected String doInBackground(String... params) {
		LogUtil.i(TAG, "doInBackground");
		String result = "";
		// mIsBindSuccess is set during onPreExecute; if the bind was refused, no connection
		// callback will arrive to end a wait.
		if (!mIsBindSuccess) {
			return "false";
		}
		synchronized (mLock) {
			if (mGNAccountInterface == null) {
				try {
					mLock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			boolean isLogin = false;
			try {
				// Any exception or error from the remote call is logged and leaves isLogin false,
				// so the result text is false.
				isLogin = mGNAccountInterface.isAccountLoginByAppid(params[0]);
			} catch (Exception e) {
				LogUtil.e(e);
			} catch (Error e) {
				LogUtil.e(e);
			}
			mLock.notify();
			result = isLogin + "";
		}
		return result;
	}
	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		LogUtil.i(TAG, "onPostExecute,result=" + result);
		if(Boolean.parseBoolean(result)){
			mListener.onLogin();
		}else{
			mListener.onUnLogin();
		}
	}

}
