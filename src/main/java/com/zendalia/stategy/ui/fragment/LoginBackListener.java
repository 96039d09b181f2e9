/*
 * Closes the login screen: re-enables the title bar's game icon, finishes the activity with a
 * fade, then hides the soft keyboard still attached to its window. The keyboard step sits in a
 * catch-all, so a failure there is only printed and logged through the fragment's logger and never
 * escapes the click.
 */
package com.zendalia.stategy.ui.fragment;

import android.app.Activity;
import android.os.IBinder;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.ui.view.hodler.TitleBar;

class LoginBackListener implements View.OnClickListener {
	final LoginFragment fragment;
	final TitleBar titleBar;
	final Activity activity;
        LoginBackListener(final LoginFragment fragment,final TitleBar titleBar,final Activity activity) {
	this.fragment=fragment;
	this.titleBar=titleBar;
	this.activity=activity;
    }
        public void onClick(View v) {
            this.titleBar.setGameIconEnable();
            this.activity.finish();
            this.activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            // hide the soft keyboard of the closed screen
            try {
                Window window = this.activity.getWindow();
                if (window != null) {
                    // peekDecorView returns null when the decor view was never created instead of
                    // creating one.
                    View view = window.peekDecorView();
                    InputMethodManager imm = MyApplication.getInputMethodManager();
                    IBinder binder = view.getWindowToken();
                    if (view != null && imm != null && binder != null) {
                        // Flag 0 hides the keyboard without restricting it to implicitly shown
                        // input.
                        imm.hideSoftInputFromWindow(binder, 0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The fragment's logger must already be set, since this line runs only after
                // something in the keyboard step failed.
                this.fragment.logger.info("虚拟键盘出错");
            }
        }
};
