/*
 * Click handler that only dismisses whatever dialog is stored in the adapter's shared dialog field
 * at click time.
 */
package com.zendalia.stategy.ui.adapter;

import android.view.View;

class CancelDismissListener implements View.OnClickListener {

	final GiftCodeAdapter adapter;

	CancelDismissListener(GiftCodeAdapter giftCodeAdapter) {
		adapter = giftCodeAdapter;
	}

	@Override
	public void onClick(View v) {
		adapter.dialog.dismiss();
	}
}
