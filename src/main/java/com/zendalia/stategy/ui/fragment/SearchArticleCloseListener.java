/*
 * Close handler for article search. It broadcasts a tab-switch request, applies a fade, hides the
 * soft keyboard and finishes the activity. All of this happens only while the fragment is still
 * attached to an activity.
 */
package com.zendalia.stategy.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.IBinder;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.ui.activity.MainActivity;

class SearchArticleCloseListener implements View.OnClickListener {
    final SearchArticleFragment fragment;

    SearchArticleCloseListener(SearchArticleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            try {
                // The action string doubles as the extra key. The value 2 is read by whichever
                // receiver handles this action.
                Intent intent = new Intent(
                        MainActivity.ACTION_SWITCH_TAB);
                // 跳转页面的动作
                intent.putExtra(MainActivity.ACTION_SWITCH_TAB, 2);
                activity.sendBroadcast(intent);
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                Window window = activity.getWindow();
                if (window != null) {
                    View decorView = window.peekDecorView();
                    InputMethodManager inputManager = MyApplication.getInputMethodManager();
                    IBinder iBinder = decorView.getWindowToken();
                    if (decorView != null && inputManager != null && iBinder != null) {
                        inputManager.hideSoftInputFromWindow(iBinder, 0);
                    }
                }
                // finish is the last step inside the try, so an exception in any earlier step
                // leaves the activity open and is only printed and logged.
                activity.finish();
            } catch (Exception e) {
                e.printStackTrace();
                fragment.logger.info("虚拟键盘出错");
            }
        }
    }
}
