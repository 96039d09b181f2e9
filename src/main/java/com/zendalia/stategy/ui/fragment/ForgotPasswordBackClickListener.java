/*
 * Back-button handler for ForgotPasswordFragment: re-enables the title bar's game icon, finishes
 * the hosting activity, then applies the system fade transition.
 */
package com.zendalia.stategy.ui.fragment;

import android.app.Activity;
import android.view.View;

import com.zendalia.stategy.ui.view.hodler.TitleBar;

/**
 * 后退键的点击监听器
 */
class ForgotPasswordBackClickListener implements View.OnClickListener {
	final ForgotPasswordFragment fragment;
	final TitleBar titleBar;
	final Activity activity;

	ForgotPasswordBackClickListener(ForgotPasswordFragment fragment,
			TitleBar titleBar, Activity activity) {
		super();
		this.fragment = fragment;
		this.titleBar = titleBar;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		titleBar.setGameIconEnable();
		activity.finish();
		// Must follow finish() to replace the default closing animation.
		activity.overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
	}
}
