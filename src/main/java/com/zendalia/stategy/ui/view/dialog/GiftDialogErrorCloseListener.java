/*
 * Click listener that dismisses the error dialog it was given at construction; it serves as that
 * dialog's close action.
 */
package com.zendalia.stategy.ui.view.dialog;

import android.view.View;

class GiftDialogErrorCloseListener implements View.OnClickListener {
	final  GiftDialogErrorDialog dialog;

	GiftDialogErrorCloseListener(GiftDialogErrorDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
