/*
 * Confirm button of the download hint dialog; it only closes the dialog, so a running download
 * carries on.
 */
package com.zendalia.stategy.ui.adapter;

import android.view.View;

import com.zendalia.stategy.ui.view.dialog.WifeDialog;

class DialogDismissListener implements View.OnClickListener {
	final HotGameAdapter outer;
	final WifeDialog dialog;

	DialogDismissListener(HotGameAdapter outer, WifeDialog dialog) {
		this.outer = outer;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
