/*
 * Shows a modal prompt with an action button, a close icon and a checkbox, at least 70% of screen
 * width wide. It handles no clicks itself: callers attach listeners for the button and the close
 * icon and read the checkbox afterwards, so without setCloseListener the close icon does nothing.
 */
package com.zendalia.stategy.ui.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendalia.stategy.util.AppUtils2;
import com.zendalia.stategy.util.AppUtils;
import com.netease.onmyoji.gl.wx.R;

public class AdVideoDialog extends BaseDialog implements View.OnClickListener {

	private TextView mButton;
	private ImageView mClose;
	private CheckBox mCb;

	public AdVideoDialog(Context context) {
		super(context);

		View inflate = AppUtils.inflate(R.layout.ad_video_dialog_layout);

		// 是否显示视频弹窗checbox
		mCb = (CheckBox) inflate.findViewById(R.id.cb_ad_video);
		// 广告button
		mButton = (TextView) inflate.findViewById(R.id.tv_ad_video_button);
		// 关闭button
		mClose = (ImageView) inflate.findViewById(R.id.iv_ad_video_close);

		// 设置一个宽度。
		inflate.setMinimumWidth((int) (AppUtils2.getScreenWidth() * 0.7));

		setContentView(inflate);
	}

	public void setButonnClickListener(View.OnClickListener l) {
		// A null listener is ignored, so the button keeps any earlier listener.
		if (mButton != null && l != null) {
			mButton.setOnClickListener(l);
		}
	}

	public void setCloseListener(View.OnClickListener l) {
		// Unlike the button setter, this passes null through, which clears the close icon's
		// listener.
		if (mClose != null) {
			mClose.setOnClickListener(l);
		}
	}

	public boolean getCheckBoxState() {
		return mCb != null ? mCb.isChecked() : false;
	}

	@Override
	public void onClick(View v) {
	}
}
