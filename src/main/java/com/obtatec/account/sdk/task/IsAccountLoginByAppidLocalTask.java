/*
 * Checks whether a player record for an app id is stored locally, without binding to the account
 * service, and reports the answer to an IsLoginedListener on the main thread.
 */
package com.obtatec.account.sdk.task;

import android.content.Context;

import com.obtatec.account.sdk.core.db.DaoFactory;
import com.obtatec.account.sdk.core.db.accountinfo.vo.PlayerInfoRowEntity;
import com.obtatec.account.sdk.listener.IsLoginedListener;
import com.obtatec.account.sdk.utils.LogUtil;

public class IsAccountLoginByAppidLocalTask extends GioneeAccountBaseTask {
	private static final String TAG = "GetGioneeTokenTask";
	private IsLoginedListener mListener;

	public IsAccountLoginByAppidLocalTask(IsLoginedListener listener,Context context) {
		super(context);
		this.mListener = listener;
	}

	@Override
	protected boolean needBind() {
		return false;
	}
	
	@Override
	protected String doInBackground(String... params) {
		LogUtil.i(TAG, "doInBackground");
		// params[0] is the app id, and any stored row counts as logged in. The empty string
		// returned otherwise works as a no, because Boolean.parseBoolean gives false for any text
		// but true.
		PlayerInfoRowEntity info = DaoFactory.getAccountInfoMainDao().getLastPlayerInfo(params[0]);
		return (info == null) ? "" : "true";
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
