/*
 * Clears focus and hides the soft keyboard whenever a list's scroll state changes. It holds a
 * plain support Fragment, so any such fragment can attach it.
 */
package com.zendalia.stategy.ui.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.util.Logger;

/**
 * Hides the soft keyboard on any scroll state change, for the home and search lists.
 */
class HomeScrollListener implements AbsListView.OnScrollListener {
    final Fragment fragment;

    HomeScrollListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 滑动时隐藏键盘
        try {
            InputMethodManager inputMethodManager = MyApplication
                    .getInputMethodManager();
            // getActivity returns null once the fragment is detached, and the whole step is then
            // skipped.
            Activity activity = fragment.getActivity();
            if (activity != null && inputMethodManager != null) {
                View localView = activity.getCurrentFocus();
                // With no focused view there is no window token to hide the keyboard from, so
                // nothing happens.
                if (localView != null) {
                    localView.clearFocus();
                    IBinder iBinder = localView.getWindowToken();
                    if (iBinder != null) {
                        inputMethodManager.hideSoftInputFromWindow(
                                iBinder, 0);
                    }
                }
            }
        } catch (final Exception e) {
            // Any failure is printed and logged under the "HomeFragment" logger, and scrolling
            // carries on.
            e.printStackTrace();
            Logger.getLogger("HomeFragment").info("homefragment滑动隐藏键盘时出错");

        }
    }

    /**
     * Left empty because only scroll state changes matter here.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }
}
