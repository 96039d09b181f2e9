/*
 * Closes the adapter's shared dialog field; showDownloadDialog uses it as that dialog's confirm
 * action.
 */
package com.zendalia.stategy.ui.adapter;

import android.view.View;

class DismissDownloadDialogListener  implements View.OnClickListener {
	final MyIndentAdapter adapter;
	DismissDownloadDialogListener(MyIndentAdapter a) {
		this.adapter = a;
	}

	@Override
	public void onClick(View v) {
		adapter.dialog.dismiss();
	}
	
}
