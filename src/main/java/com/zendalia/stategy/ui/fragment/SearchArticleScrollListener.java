/*
 * Hides the soft keyboard whenever the search results list changes scroll state. It clears focus
 * from the focused view and hides input from that view's window.
 */
package com.zendalia.stategy.ui.fragment;

import android.app.Activity;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.util.Logger;

class SearchArticleScrollListener implements AbsListView.OnScrollListener {
    final SearchArticleFragment fragment;

    SearchArticleScrollListener(SearchArticleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView aview, int scrollState) {
        // 监听滑动,隐藏键盘
        try {
            InputMethodManager inputMethodManager = MyApplication
                    .getInputMethodManager();
            // A detached fragment returns a null activity, and the step is then skipped.
            Activity activity = fragment.getActivity();
            if (activity != null && inputMethodManager != null) {
                View localView = activity.getCurrentFocus();
                // No focused view means there is no window token to use, so nothing is hidden.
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
            // Any failure is printed and logged under "SearcArticle", and scrolling continues
            // unaffected.
            e.printStackTrace();
            Logger.getLogger("SearcArticle").info("SearcArticle滑动隐藏键盘时出错");

        }

    }

    /**
     * Left empty because scroll positions are not needed here.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }
}
