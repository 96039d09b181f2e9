/*
 * Copy-button handler that reads the code shown in its row's holder, trims surrounding whitespace
 * and passes it to AppUtils.copyToClipboard.
 */
package com.zendalia.stategy.ui.adapter;

import android.view.View;

import com.zendalia.stategy.util.AppUtils;

class CopyClickListener implements View.OnClickListener {

	final GiftCodeAdapter adapter;
	final GiftCodeAdapter.ViewHolder holder;

	CopyClickListener(GiftCodeAdapter giftCodeAdapter,
			GiftCodeAdapter.ViewHolder holder2) {
		adapter = giftCodeAdapter;
		holder = holder2;
	}

	@Override
	public void onClick(View v) {
		// Reads the text view rather than the bean, so it copies whatever code the row currently
		// displays.
		String text = holder.codeText.getText().toString().trim();
		AppUtils.copyToClipboard(text);
	}
}
