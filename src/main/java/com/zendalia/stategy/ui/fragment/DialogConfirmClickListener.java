/*
 * Confirm-download click handler for Shop_Detail_InfoFragment: it starts the download, then
 * dismisses the WifeDialog it was given.
 */
package com.zendalia.stategy.ui.fragment;

import android.view.View;

import com.zendalia.stategy.ui.view.dialog.WifeDialog;

/**
 * 确认下载按钮的点击监听器
 *
 */
class DialogConfirmClickListener implements View.OnClickListener {
	final Shop_Detail_InfoFragment fragment;
	final WifeDialog dialog;

	DialogConfirmClickListener(Shop_Detail_InfoFragment fragment, WifeDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		fragment.startDownload();
		dialog.dismiss();
	}
}
