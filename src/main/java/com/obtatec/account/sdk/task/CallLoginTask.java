/*
 * Runs a three-argument login call on the remote account interface and reports only whether it
 * succeeded: ResultListener.onSuccess(null) on true, onFail(null) on false.
 */
package com.obtatec.account.sdk.task;

import android.content.Context;
import android.os.RemoteException;

import com.obtatec.account.sdk.listener.ResultListener;
import com.obtatec.account.sdk.utils.LogUtil;

public class CallLoginTask extends GioneeAccountBaseTask {
	private static final String TAG = "GetGioneeTokenTask";
	private ResultListener mListener;
	private boolean loginSuceess;

	public CallLoginTask(ResultListener listener, Context context) {
		super(context);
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

				loginSuceess = mGNAccountInterface.callAccountLogin(params[0], params[1], params[2]);

			} catch (RemoteException e) {
				// A RemoteException leaves loginSuceess at its default false, so the listener gets
				// onFail.
				e.printStackTrace();
			}
			mLock.notify();
			// The returned string is always null; onPostExecute decides by the loginSuceess field
			// instead.
			return null;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		LogUtil.i(TAG, "onPostExecute,result=" + loginSuceess);
		if (loginSuceess) {
			mListener.onSuccess(null);
		} else {
			mListener.onFail(null);
		}

	}
}
