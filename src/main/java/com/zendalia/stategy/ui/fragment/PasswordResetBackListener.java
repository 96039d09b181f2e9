/*
 * Leaves the password reset screen on back. It re-enables the title bar's game icon, then finishes
 * the activity with a fade.
 */
package com.zendalia.stategy.ui.fragment;

import android.app.Activity;
import android.view.View;

import com.zendalia.stategy.ui.view.hodler.TitleBar;

// 返回按钮点击监听
class PasswordResetBackListener implements View.OnClickListener {
    final PasswordResetFragment fragment;
    final TitleBar titleBar;
    final Activity activity;

    PasswordResetBackListener(PasswordResetFragment fragment, TitleBar titleBar, Activity activity) {
        this.fragment = fragment;
        this.titleBar = titleBar;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        titleBar.setGameIconEnable();
        activity.finish();
        // Follows finish() so that this exit's transition is replaced.
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
