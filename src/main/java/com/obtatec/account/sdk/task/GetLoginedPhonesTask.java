/*
 * Asks mGNAccountInterface for the list of logged-in phone numbers and hands it to a
 * GnAccountListener's onComplete. The list travels in the field mLoginedPhoneNumbers rather than
 * in the returned string, which is always "".
 */
package com.obtatec.account.sdk.task;

import android.content.Context;

import com.obtatec.account.sdk.listener.GnAccountListener;
import com.obtatec.account.sdk.utils.LogUtil;

import java.util.List;

public class GetLoginedPhonesTask extends GioneeAccountBaseTask{
	private static final String TAG = "GetLoginedPhonesTask";
	private GnAccountListener mListener;
	/**
	 * Stays null when the remote call throws, and onComplete then receives null.
	 */
	List<String> mLoginedPhoneNumbers ;

	public GetLoginedPhonesTask(GnAccountListener listener,Context ctx) {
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
				mLoginedPhoneNumbers = mGNAccountInterface.getLoginedPhoneNumbers();
			} catch (Exception e) {
				LogUtil.e(e);
			}catch (Error e) {
				LogUtil.e(e);
			}
			
			mLock.notify();
			return "";
		}
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		LogUtil.i(TAG, "onPostExecute," +
				"result=" + result);
		mListener.onComplete(mLoginedPhoneNumbers);
	}
	
}
