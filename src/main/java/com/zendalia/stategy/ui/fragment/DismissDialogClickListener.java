/*
 * Click handler that only dismisses Shop_Detail_InfoFragment's confirmDialog and leaves the
 * download state untouched.
 */
package com.zendalia.stategy.ui.fragment;

import android.view.View;

/**
 * 关闭弹窗
 */
class DismissDialogClickListener implements View.OnClickListener {
	final Shop_Detail_InfoFragment fragment;

	DismissDialogClickListener(Shop_Detail_InfoFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		fragment.confirmDialog.dismiss();
	}
}
