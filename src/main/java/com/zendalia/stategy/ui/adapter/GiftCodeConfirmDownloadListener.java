/*
 * Confirm button of the download dialog: starts the download for the row it was built for, then
 * closes the dialog.
 */
package com.zendalia.stategy.ui.adapter;

import android.view.View;

import com.zendalia.stategy.mode.MyGiftCodeBean;

class GiftCodeConfirmDownloadListener implements View.OnClickListener {

	final GiftCodeAdapter adapter;
	final MyGiftCodeBean.MyGiftCodeInfo info;
	final GiftCodeAdapter.ViewHolder holder;
	final int position;

	GiftCodeConfirmDownloadListener(GiftCodeAdapter giftCodeAdapter,
			MyGiftCodeBean.MyGiftCodeInfo bean, GiftCodeAdapter.ViewHolder holder2, int position2) {
		adapter = giftCodeAdapter;
		info = bean;
		holder = holder2;
		position = position2;
	}

	@Override
	public void onClick(View v) {
		// The download starts before the dismiss, using the position captured when the listener
		// was made.
		adapter.startDownload(info, holder, position);
		adapter.dialog.dismiss();
	}
}
