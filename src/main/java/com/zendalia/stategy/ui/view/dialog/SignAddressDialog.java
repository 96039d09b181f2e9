/*
 * Collects a name, an address and a phone number in a modal at least 70% of screen width wide, and
 * can also show a title and item info. The dialog registers itself on the close, cancel and commit
 * views, but its onClick acts only on close. Cancel and commit therefore do nothing until
 * setCancleListener and setCommitListener replace that listener. Callers read the trimmed field
 * values through the getters.
 */
package com.zendalia.stategy.ui.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zendalia.stategy.util.AppUtils2;
import com.zendalia.stategy.util.AppUtils;
import com.netease.onmyoji.gl.wx.R;

public class SignAddressDialog extends BaseDialog implements View.OnClickListener {
	private EditText et_sign_name;
	private EditText et_sign_address;
	private EditText et_sign_phone;
	private TextView tv_cancle_sign;
	private ImageButton ib_close_sign;
	private TextView tv_save_and_commit;
	private TextView tv_shop_info;
	private TextView tv_title;

	public SignAddressDialog(Context context) {
		super(context);
		View view = AppUtils.inflate(R.layout.sign_address_layout);
		tv_shop_info = (TextView) view.findViewById(R.id.tv_sign_address_shop_info);
		tv_title = (TextView) view.findViewById(R.id.tv_sign_address_title);
		ib_close_sign = (ImageButton) view.findViewById(R.id.ib_close_sign);
		et_sign_name = (EditText) view.findViewById(R.id.et_sign_name);
		et_sign_address = (EditText) view.findViewById(R.id.et_sign_address);
		et_sign_phone = (EditText) view.findViewById(R.id.et_sign_phone);
		tv_cancle_sign = (TextView) view.findViewById(R.id.tv_cancle_sign);
		tv_save_and_commit = (TextView) view
				.findViewById(R.id.tv_save_and_commit);
		// 设置一个宽度。
		view.setMinimumWidth((int) (AppUtils2.getScreenWidth() * 0.7));

		ib_close_sign.setOnClickListener(this);
		tv_cancle_sign.setOnClickListener(this);
		// setCommitListener replaces this; until then a tap reaches onClick and matches no case.
		tv_save_and_commit.setOnClickListener(this);
		setContentView(view);
	}

	public void setCommitListener(View.OnClickListener l) {
		if (tv_save_and_commit != null) {
			tv_save_and_commit.setOnClickListener(l);
		}
	}

	public void setCancleListener(View.OnClickListener l) {
		if (tv_cancle_sign != null) {
			tv_cancle_sign.setOnClickListener(l);
		}
	}

	public void setDialogTitle(String message) {
		if (tv_title != null) {
			tv_title.setText(message);
		}
	}
	
	/**
	 * Forces the info row visible as well as setting its text.
	 */
	public void setShopInfo(String message) {
		if (tv_shop_info != null) {
			tv_shop_info.setVisibility(View.VISIBLE);
			tv_shop_info.setText(message);
		}
	}

	/**
	 * Returns the text with leading and trailing whitespace removed, or an empty string when the
	 * field was not found. Input made only of spaces also gives an empty string.
	 */
	public String getName() {
		return et_sign_name != null ? et_sign_name.getText().toString().trim()
				: "";
	}

	public String getAddress() {
		return et_sign_address != null ? et_sign_address.getText().toString()
				.trim() : "";
	}

	public String getPhone() {
		return et_sign_phone != null ? et_sign_phone.getText().toString()
				.trim() : "";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_close_sign:
			dismiss();
			break;
		}

	}

}
