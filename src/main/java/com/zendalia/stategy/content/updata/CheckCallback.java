/*
 * Turns the outcome of one update check into checker state and handler messages. Only a manual
 * check ("manu") reports no-version or failure to the user. An error leaves the stored check time
 * unchanged, so the three-day wait counts only from checks that answered.
 */
package com.zendalia.stategy.content.updata;

import android.os.Message;
import android.text.TextUtils;

import com.zendalia.stategy.util.AppUtils;
import com.netease.onmyoji.gl.wx.R;

class CheckCallback implements UpdateCallback {

	final String trigger;
	final UpdateChecker checker;

	CheckCallback(UpdateChecker checker, String trigger) {
		this.checker = checker;
		this.trigger = trigger;
	}

	@Override
	public void onNoUpdate() {

		if (TextUtils.equals("manu", trigger)) {
			// False here means a later showUpdateDialog call builds its dialog without showing it.
			checker.showDialog = false;

			Message msg = checker.mHandler.obtainMessage(4, AppUtils.getString(R.string.me_no_version));
			checker.mHandler.sendMessage(msg);

		}
		checker.saveCheckTime();

	}

	@Override
	public void onUpdate(HjAppUpdateInfo updateInfo) {
		checker.showDialog = true;
		checker.updateInfo = updateInfo;
		checker.dispatchResult(checker.context, updateInfo, trigger);
		checker.saveCheckTime();

	}

	@Override
	public void onError() {
		new UpdateResponseHandler(checker.context, true).execute();
		if (TextUtils.equals("manu", trigger)) {

			Message msg = checker.mHandler.obtainMessage(3, AppUtils.getString(R.string.me_no_version));
			checker.mHandler.sendMessage(msg);
		}
	}

}
