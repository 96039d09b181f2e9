/*
 * Leaves the register screen on back. It re-enables the game icon, finishes the activity with a
 * fade, then hides the soft keyboard using the window token of the activity's decor view.
 */
package com.zendalia.stategy.ui.fragment;

import android.app.Activity;
import android.os.IBinder;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.ui.view.hodler.TitleBar;

// 返回按钮点击监听
class RegisterBackListener implements View.OnClickListener {
    final RegisterFragment fragment;
    final TitleBar titleBar;
    final Activity activity;

    RegisterBackListener(RegisterFragment fragment, TitleBar titleBar, Activity activity) {
        this.fragment = fragment;
        this.titleBar = titleBar;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        titleBar.setGameIconEnable();
        activity.finish();
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        // Keyboard hiding runs after finish, and any exception from it is swallowed silently, so a
        // failure here cannot stop the screen from closing.
        try {
            Window window = activity.getWindow();
            if (window != null) {
                View decorView = window.peekDecorView();
                InputMethodManager inputManager = MyApplication.getInputMethodManager();
                IBinder iBinder = decorView.getWindowToken();
                if (decorView != null && inputManager != null && iBinder != null) {
                    inputManager.hideSoftInputFromWindow(iBinder, 0);
                }
            }
        } catch (Exception e) {
        }
    }
}
