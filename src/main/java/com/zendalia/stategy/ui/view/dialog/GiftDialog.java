/*
 * Builds a shop confirmation dialog whose title, user id, points text, message and confirm label
 * are filled in by setters after construction. Only the close icon is handled internally, by
 * dismissing the dialog. The cancel and confirm buttons act only through listeners the caller
 * passes in. setHideUser switches the same dialog to a sold-out notice by hiding the user and
 * points rows and restyling the message. The context must be an Activity, because the constructor
 * casts it.
 */
package com.zendalia.stategy.ui.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendalia.stategy.util.AppUtils;
import com.zendalia.stategy.util.AppUtils2;
import com.zendalia.stategy.util.PrefsHelper;
import com.zendalia.stategy.ui.activity.ReplacFragmentActivity;
import com.netease.onmyoji.gl.wx.R;

public class GiftDialog extends BaseDialog implements View.OnClickListener {

	private ImageView mClose;
	private TextView mNo;
	private TextView mUser;
	private TextView mYes;
	private TextView mJiFen;
	private TextView mTiShi;
	private TextView mTitle;
	private Activity mAc;

	public GiftDialog(Context context) {
		super(context);

		// Throws ClassCastException when given a non-Activity context such as the application
		// context.
		mAc = (Activity) context;

		View inflate = AppUtils.inflate(R.layout.gift_dialog_layout);

		// title
		mTitle = (TextView) inflate.findViewById(R.id.tv_dialog_shop_title);
		// 关闭button
		mClose = (ImageView) inflate.findViewById(R.id.iv_dialog_shop_close);
		// userid
		mUser = (TextView) inflate.findViewById(R.id.tv_dialog_shop_user);
		// 扣除积分
		mJiFen = (TextView) inflate.findViewById(R.id.tv_dialog_shop_jifen);
		// 提醒信息
		mTiShi = (TextView) inflate.findViewById(R.id.tv_dialog_shop_mes);
		// 取消button
		mNo = (TextView) inflate.findViewById(R.id.tv_dialog_shop_no);
		// 确定button
		mYes = (TextView) inflate.findViewById(R.id.tv_dialog_shop_yes);

		mClose.setOnClickListener(this);

		// 设置一个宽度。
		inflate.setMinimumWidth((int) (AppUtils2.getScreenWidth() * 0.7));

		setContentView(inflate);
	}

	/**
	 * INVISIBLE keeps the user row's space in the layout, while GONE removes the points row
	 * entirely, so an empty gap stays where the user row was. Any text set earlier with setMessage
	 * is replaced.
	 */
	public void setHideUser() {
		if (mUser != null && mJiFen != null) {
			mUser.setVisibility(View.INVISIBLE);
			mJiFen.setVisibility(View.GONE);
			setMessageSizeAndColor("抱歉,您所兑换的物品刚刚被抢光 !");
		}
	}

	public void setDialogTitle(String title) {
		if (mTitle != null) {
			mTitle.setText(title);
		}
	}

	public void setUserID(String TexId) {
		if (mUser != null) {
			mUser.setText(TexId);
		}
	}

	public void setJiFen(String JFen) {
		if (mJiFen != null) {
			mJiFen.setText(JFen);
		}
	}

	public void setMessage(CharSequence message) {
		if (mTiShi != null) {
			mTiShi.setText(message);
		}
	}

	/**
	 * Sets the message to 14sp, the shop button color and centered gravity. These settings persist
	 * through later setMessage calls, which change only the text.
	 */
	public void setMessageSizeAndColor(String message) {
		if (mTiShi != null) {
			mTiShi.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			mTiShi.setTextColor(AppUtils.getColor(R.color.shop_button_color));
			mTiShi.setText(message);
			mTiShi.setGravity(Gravity.CENTER);

		}
	}

	public void setYesText(String text) {
		if (mYes != null) {
			mYes.setText(text);
		}
	}

	/**
	 * Until this is called, the cancel button has no listener and tapping it does nothing.
	 */
	public void setCancleListener(View.OnClickListener l) {
		if (mNo != null) {
			mNo.setOnClickListener(l);
		}
	}

	public void setYesListener(View.OnClickListener l) {
		if (mYes != null) {
			mYes.setOnClickListener(l);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_dialog_shop_close:
			dismiss();
			break;
		}
	}

	@SuppressWarnings("unused")
	private void intoMyGift() {

		if (mAc != null) {

			Intent intent = new Intent(mAc, ReplacFragmentActivity.class);

			String userToken = PrefsHelper.getString("login_token", "");
			if (TextUtils.isEmpty(userToken)) {
				intent.putExtra("postion", 51);
				mAc.startActivity(intent);
				mAc.overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
			} else {
				// 打开我的礼品界面;
				intent.putExtra("postion", 55);
				mAc.startActivity(intent);
				mAc.overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
			}

		}

	}

}
