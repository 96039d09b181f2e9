/*
 * Builds a two-button download prompt with a title, a message and a close icon. It dismisses
 * itself only on the close icon; the yes and no buttons act only through listeners the caller
 * sets. No minimum width is applied here.
 */
package com.zendalia.stategy.ui.view.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendalia.stategy.util.AppUtils;
import com.netease.onmyoji.gl.wx.R;

public class WifeDialog extends BaseDialog implements View.OnClickListener {

	private TextView mTitle;
	private TextView mMessage;
	private Button mBtn_yes;
	private Button mBtn_no;
	private ImageView mColse;

	public WifeDialog(Context context) {
		super(context);

		View inflate = AppUtils.inflate(R.layout.dialog_download);

		mTitle = (TextView) inflate.findViewById(R.id.tv_wife_dialog_title);
		mMessage = (TextView) inflate.findViewById(R.id.tv_wife_hint);
		mBtn_yes = (Button) inflate.findViewById(R.id.btn_wife_dialog_yes);
		mBtn_no = (Button) inflate.findViewById(R.id.btn_wife_dialog_no);
		mColse = (ImageView) inflate.findViewById(R.id.iv_wife_dilog_close);

		mColse.setOnClickListener(this);

		setContentView(inflate);
	}

	/**
	 * Overloads Dialog.setTitle: a String argument resolves here and sets the layout's title view
	 * rather than the window title.
	 */
	public void setTitle(String text) {
		if (mTitle != null) {
			mTitle.setText(text);
		}
	}

	public void setMessage(String text) {
		if (mMessage != null) {
			mMessage.setText(text);
		}
	}

	public void setCancel(View.OnClickListener l) {
		mBtn_no.setOnClickListener(l);
	}

	public void setConfrim(View.OnClickListener l) {
		mBtn_yes.setOnClickListener(l);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_wife_dilog_close:
			dismiss();
			break;
		}
	}

	/**
	 * Turns the dialog into a single-button notice by removing the no button and centering the yes
	 * button's text.
	 */
	public void setButton() {
		mBtn_no.setVisibility(View.GONE);
		mBtn_yes.setGravity(Gravity.CENTER);
	}

	public void setButtonText(String text) {
		mBtn_yes.setText(text);
	}

	/**
	 * Sets the same yes-button listener as setConfrim, so whichever is called last takes effect.
	 */
	public void setButtonClose(View.OnClickListener l) {
		mBtn_yes.setOnClickListener(l);
	}
}
