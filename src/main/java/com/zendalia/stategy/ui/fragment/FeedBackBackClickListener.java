/*
 * Back-button handler for FeedBackFragment: re-enables the title bar's game icon, finishes the
 * activity with a fade transition, then tries to hide the soft keyboard from the window of the
 * activity's decor view.
 */
package com.zendalia.stategy.ui.fragment;

import android.app.Activity;
import android.os.IBinder;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.ui.view.hodler.TitleBar;

class FeedBackBackClickListener implements View.OnClickListener {
	final FeedBackFragment fragment;
	final TitleBar titleBar;
	final Activity activity;

	FeedBackBackClickListener(FeedBackFragment fragment, TitleBar titleBar, Activity activity) {
		this.fragment = fragment;
		this.titleBar = titleBar;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		titleBar.setGameIconEnable();
		activity.finish();
		activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		// Any exception while hiding the keyboard is caught and logged through the fragment's
		// logger; by then the activity has already been finished.
		try {
			Window window = activity.getWindow();
			if (window != null) {
				View v1 = window.peekDecorView();
				InputMethodManager imm = MyApplication.getInputMethodManager();
				IBinder windowToken = v1.getWindowToken();
				if (v1 != null && imm != null && windowToken != null) {
					// Flag 0 asks for the keyboard to be hidden with no extra conditions.
					imm.hideSoftInputFromWindow(windowToken, 0);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			fragment.logger.error("虚拟键盘出错");
		}
	}
}
