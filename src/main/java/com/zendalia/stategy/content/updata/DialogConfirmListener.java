/*
 * Starts downloading the offered APK when the update dialog's confirm button is pressed, then
 * closes the dialog.
 */
package com.zendalia.stategy.content.updata;

import android.os.SystemClock;
import android.view.View;

import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.ui.view.dialog.UpdataDialog;

class DialogConfirmListener implements View.OnClickListener {
	final UpdateChecker checker;
	final HjAppUpdateInfo info;

	final UpdataDialog dialog;

	DialogConfirmListener(UpdateChecker checker, HjAppUpdateInfo info, UpdataDialog dialog) {
		this.checker = checker;
		this.info = info;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The thread's CPU time, cast to int, becomes the notification and task id; startDownload
		// ignores the request if that id or the game name is already downloading.
		UpdateDownloader.getInstance(MyApplication.getAppContext()).startDownload(info.getList().getUpdate_url(),
				(int) SystemClock.currentThreadTimeMillis(), info.getList().getGame_name());
		dialog.dismiss();
	}

}
