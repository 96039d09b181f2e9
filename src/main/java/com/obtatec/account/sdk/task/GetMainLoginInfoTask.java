/*
 * Gets the account status string and portrait from CommonUtil instead of mGNAccountInterface. It
 * then reuses GetLoginInfoTask.handleAccountStatus to turn them into listener callbacks. needBind
 * returns false, and doInBackground neither waits on nor notifies mLock.
 */
package com.obtatec.account.sdk.task;

import android.content.Context;
import android.graphics.Bitmap;

import com.obtatec.account.sdk.core.utils.CommonUtil;
import com.obtatec.account.sdk.listener.GetLoginInfoListener;
import com.obtatec.account.sdk.utils.LogUtil;

public class GetMainLoginInfoTask extends GioneeAccountBaseTask {
	
	private static final String TAG = "GetAccountInfoTask";
	private GetLoginInfoListener mlistener;
	Bitmap mPortrait;

	public GetMainLoginInfoTask(GetLoginInfoListener listener,Context ctx) {
		super(ctx);
		mlistener = listener;
	}
	@Override
	protected boolean needBind(){
		return false;
    }
	@Override
	protected String doInBackground(String... params) {
		String result = null;
		try {
			result = CommonUtil.getAccountStatus();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The portrait read has its own try, so it is still attempted after a failed status read;
		// mPortrait stays null if it fails.
		try {
			mPortrait = CommonUtil.getCurrentPortrait();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		handleAccountStatus(result, mlistener, mPortrait);
	}
	
	public static void handleAccountStatus(String result,GetLoginInfoListener listener,Bitmap portrait){
		LogUtil.i(TAG, "onPostExecute," +
				"result=" + result);
		// Logs the result, then delegates, so all parsing and callback rules live in
		// GetLoginInfoTask.
		GetLoginInfoTask.handleAccountStatus(result, listener,portrait);
	}

}
