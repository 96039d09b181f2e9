/*
 * Closes the WifeDialog it was built with; showExchangeConfirm uses it as the cancel action of the
 * confirm dialog it creates.
 */
package com.zendalia.stategy.ui.adapter;

import android.view.View;

import com.zendalia.stategy.ui.view.dialog.WifeDialog;

class DismissDialogListener  implements View.OnClickListener {
	final MyIndentAdapter adapter;
	final WifeDialog dialog;
	DismissDialogListener(MyIndentAdapter a,WifeDialog dialog) {
		this.adapter = a;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
	
}
