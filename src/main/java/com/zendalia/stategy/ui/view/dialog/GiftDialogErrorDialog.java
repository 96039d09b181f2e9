/*
 * Builds a modal error dialog at least 70% of screen width wide, whose message is set through
 * setErrorMessage. It closes through a separate listener object that holds a reference back to
 * this dialog.
 */
package com.zendalia.stategy.ui.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendalia.stategy.util.AppUtils2;
import com.zendalia.stategy.util.AppUtils;
import com.netease.onmyoji.gl.wx.R;

public class GiftDialogErrorDialog extends BaseDialog {

	private ImageView mClose;

	private TextView mErrorHint;

	public GiftDialogErrorDialog(Context context) {
		super(context);

		View inflate = AppUtils.inflate(R.layout.gift_dialoe_error_layout);

		// 关闭button
		mClose = (ImageView) inflate
				.findViewById(R.id.iv_gift_dialog_error_close);
		// 错误信息
		mErrorHint = (TextView) inflate
				.findViewById(R.id.tv_gift_dialog_error_hint);

		mClose.setOnClickListener(new GiftDialogErrorCloseListener(this));

		// 设置一个宽度。
		inflate.setMinimumWidth((int) (AppUtils2.getScreenWidth() * 0.7));

		setContentView(inflate);
	}
	/**
	 * 设置错误信息
	 * @param errorHint 错误信息
	 */
	public void setErrorMessage(String errorHint) {
		// Skipped when the hint view was not found in the layout.
		if (mErrorHint != null) {
			mErrorHint.setText(errorHint);
		}
	}
}
