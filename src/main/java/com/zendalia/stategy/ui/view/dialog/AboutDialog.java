/*
 * Builds a modal about box from a layout and shows a localized hint with a fixed version string
 * appended. It is sized to at least 70% of the screen width, so a 1080-pixel-wide screen gives 756
 * pixels, and it dismisses itself when the close icon is tapped.
 */
package com.zendalia.stategy.ui.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendalia.stategy.util.AppUtils;
import com.zendalia.stategy.util.AppUtils2;
import com.netease.onmyoji.gl.wx.R;

public class AboutDialog extends BaseDialog implements View.OnClickListener {

	private ImageView mClose;

	public AboutDialog(Context context) {
		super(context);

		View inflate = AppUtils.inflate(R.layout.me_dialog_about);

		mClose = (ImageView) inflate
				.findViewById(R.id.iv_dilog_close);
		TextView tvIsVersion = (TextView) inflate
				.findViewById(R.id.tv_is_hint);

		// The version is joined directly after the resource text, with no separator added here.
		tvIsVersion.setText(AppUtils.getString(R.string.me_about_hint)
				+ "2.5.0");

		mClose.setOnClickListener(this);

		// 设置一个宽度。
		inflate.setMinimumWidth((int) (AppUtils2.getScreenWidth() * 0.7));
		setContentView(inflate);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_dilog_close:
			dismiss();
			break;
		}
	}

}
