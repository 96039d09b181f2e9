/*
 * Builds an update prompt whose layout depends on two inputs. hasUpdate chooses between the
 * two-button upgrade view and a centered up-to-date notice, and the stored is_compel_update flag
 * decides whether the close icon is shown. Callers then fill in the title, message and button
 * texts and attach listeners to the buttons, which the dialog does not handle itself.
 */
package com.zendalia.stategy.ui.view.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendalia.stategy.util.AppUtils;
import com.zendalia.stategy.util.AppUtils2;
import com.zendalia.stategy.util.PrefsHelper;
import com.netease.onmyoji.gl.wx.R;

public class UpdataDialog extends BaseDialog implements View.OnClickListener {
	private TextView mTitle;
	private TextView mMessage;
	private TextView mHint;
	private Button mBtnNo;
	private Button mBtnYes;
	private LinearLayout mBtnLayout;
	private ImageView mClose;
	private int compel_update;

	public UpdataDialog(Context context, boolean hasUpdate) {
		super(context);

		View inflate = AppUtils.inflate(R.layout.me_dialog_updata);
		mTitle = (TextView) inflate.findViewById(R.id.tv_dialog_title);
		mMessage = (TextView) inflate.findViewById(R.id.tv_dialog_message);
		mHint = (TextView) inflate.findViewById(R.id.tv_is_version);
		// 是否按钮layout
		mBtnLayout = (LinearLayout) inflate
				.findViewById(R.id.ll_dialog_two_btn);
		// 取消
		mBtnNo = (Button) inflate.findViewById(R.id.btn_dialog_no_updata);
		// 确定
		mBtnYes = (Button) inflate.findViewById(R.id.btn_dialog_yes_updata);
		// 关闭
		mClose = (ImageView) inflate.findViewById(R.id.iv_dilog_close);

		// -1 is returned when the key is absent. Only the value 1 forces the update, so 0, -1 or
		// any other value keeps the close icon working. The value is read once here and kept for
		// onClick.
		compel_update = PrefsHelper.getInt("is_compel_update", -1);
		if (compel_update == 1) {
			mClose.setVisibility(View.GONE);
		} else {
			mClose.setOnClickListener(this);
		}

		// Runs after the views are looked up, because it uses mBtnLayout, mHint and mMessage
		// without null checks.
		initButtonLayout(hasUpdate);

		// 设置一个宽度。
		inflate.setMinimumWidth((int) (AppUtils2.getScreenWidth() * 0.7));

		setContentView(inflate);
	}

	public static final int HEIGHTVERSION = 0;
	public static final int NOVERSION = 1;
	public static final int ABOUT = 2;

	/**
	 * 初始化button的样式
	 * 
	 * @param hasUpdate
	 */
	private void initButtonLayout(boolean hasUpdate) {

		// Both branches replace the hint text, so upDataDialogSetHint must be called after
		// construction to override it.
		if (hasUpdate) {// 升级
			mBtnLayout.setVisibility(View.VISIBLE);
			mHint.setText(AppUtils.getString(R.string.me_updata_yes));
		} else { // 无升级 提示更新到最新版本,并没有新版本的信息
			mBtnLayout.setVisibility(View.GONE);
			mMessage.setVisibility(View.GONE);
			mHint.setText(AppUtils.getString(R.string.me_no_version));
			mHint.setGravity(Gravity.CENTER_HORIZONTAL);
		}

	}

	/**
	 * 设置标题
	 */
	public void upDataDialogSetTitle(String title) {

		if (title != null) {
			// Fake bold makes the paint draw the title heavier without needing a bold typeface.
			mTitle.getPaint().setFakeBoldText(true);
			mTitle.setText(title);
		}
	}

	/**
	 * 设置新功能说明信息
	 */
	public void upDataDialogSetMessage(String text) {
		if (text != null) {
			mMessage.setText(text);
		}
	}

	/**
	 * 设置当前显示的hint
	 */
	public void upDataDialogSetHint(String version) {
		if (version != null) {
			mHint.setText(version);
		}
	}

	/**
	 * 设置hint不可见
	 */
	public void setHint() {
		if (mHint != null) {
			mHint.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置取消button文字
	 */
	public void setButtonTextNo(String text) {
		mBtnNo.setText(text);
	}

	/**
	 * 设置确定button文字
	 */
	public void setButtonTextYes(String text) {
		mBtnYes.setText(text);
	}

	/**
	 * 返回信息textview
	 */
	public TextView getmTextViewMessage() {
		return mMessage;
	}

	/**
	 * 取消
	 */
	public void cancle(View.OnClickListener listener) {
		mBtnNo.setOnClickListener(listener);
	}

	/**
	 * 确认
	 */
	public void confirm1(View.OnClickListener listener) {
		mBtnYes.setOnClickListener(listener);
	}

	/**
	 * 获取需要隐藏的view
	 */
	public LinearLayout getButtonLayout() {
		return mBtnLayout;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_dilog_close:
			// Checks again even though this listener is only attached when compel_update is not 1.
			if (compel_update != 1) {
				dismiss();
			}
			break;
		}
	}
}
