/*
 * Handles the update dialog's negative button, choosing the reaction from the is_compel_update
 * value passed in as action.
 */
package com.zendalia.stategy.content.updata;

import android.view.View;

import com.zendalia.stategy.ui.activity.BaseActivity;
import com.zendalia.stategy.ui.view.dialog.UpdataDialog;

class DialogCancelListener implements View.OnClickListener {

	final UpdataDialog dialog;
	final UpdateChecker checker;
	final int action;

	DialogCancelListener(UpdateChecker checker, int action, UpdataDialog dialog) {
		this.checker = checker;
		this.action = action;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {

		// 1 (forced update) exits the app instead of closing; any other value, such as the unset
		// default -1, leaves the dialog open.
		switch (action) {
		case 0:
			dialog.dismiss();
			break;
		case 1:
			BaseActivity.exitApp();
			break;

		default:
			break;
		}

	}

}
