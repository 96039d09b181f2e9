/*
 * Click handler that only dismisses the adapter's current shared dialog; showDownloadHint uses it
 * for the confirm button.
 */
package com.zendalia.stategy.ui.adapter;

import android.view.View;

class ConfirmDismissListener implements View.OnClickListener {

	final GiftCodeAdapter adapter;

	ConfirmDismissListener(GiftCodeAdapter giftCodeAdapter) {
		adapter = giftCodeAdapter;
	}

	@Override
	public void onClick(View v) {
		adapter.dialog.dismiss();
	}
}
