/*
 * Back handler for the article search screen. It re-enables the game icon, finishes a non-null
 * activity with a fade, then hides the soft keyboard through the decor view's window token.
 */
package com.zendalia.stategy.ui.fragment;

import android.app.Activity;
import android.os.IBinder;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.ui.view.hodler.TitleBar;

class SearchArticleBackListener implements View.OnClickListener {
    final SearchArticleFragment fragment;
    final TitleBar titleBar;
    final Activity activity;

    SearchArticleBackListener(SearchArticleFragment fragment, TitleBar titleBar, Activity activity) {
        this.fragment = fragment;
        this.titleBar = titleBar;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        titleBar.setGameIconEnable();
        // With a null activity, both closing and keyboard hiding are skipped; only the title bar
        // is touched.
        if (activity != null) {
            activity.finish();
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        if (activity != null) {
            // A failure while hiding the keyboard is printed and logged through the fragment's
            // logger. By then the activity has already been finished.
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
            } catch (final Exception e) {
                e.printStackTrace();
                fragment.logger.info("虚拟键盘出错2");

            }
        }
    }
}
