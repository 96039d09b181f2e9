/*
 * Shows a fixed login hint from a layout in a modal at least 70% of screen width wide. Its only
 * control is a close icon, and tapping it dismisses the dialog.
 */
package com.zendalia.stategy.ui.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.zendalia.stategy.util.AppUtils2;
import com.zendalia.stategy.util.AppUtils;
import com.netease.onmyoji.gl.wx.R;

/**
 * 登陆提示弹窗
 */
public class LoginHintDialog extends BaseDialog implements View.OnClickListener {
	private ImageView mClose;

	public LoginHintDialog(Context context) {
		super(context);
		View inflate = AppUtils.inflate(R.layout.login_hint_dialog);
		mClose = (ImageView) inflate.findViewById(R.id.iv_dilog_close);
		mClose.setOnClickListener(this);
		// 设置一个宽度。
		inflate.setMinimumWidth((int) (AppUtils2.getScreenWidth() * 0.7));

		setContentView(inflate);
	}


	@Override
	public void onClick(View v) {
		// Only the close icon is registered with this listener, so the switch has one case.
		switch (v.getId()) {
		case R.id.iv_dilog_close:
			dismiss();
			break;
		}
	}
}
