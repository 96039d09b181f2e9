/*
 * Posted when paging finds no more search results. It shows a "no more data" toast and calls
 * onRefreshComplete on the fragment's list so the refresh state ends.
 */
package com.zendalia.stategy.ui.fragment;

import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.util.ToastUtils;

class SearchArticleNoMoreRunnable implements Runnable {
    final SearchArticleFragment fragment;

    SearchArticleNoMoreRunnable(SearchArticleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ToastUtils.showToast(MyApplication.getAppContext(),
                "没有更多数据了!");
        fragment.listView.onRefreshComplete();
    }
}
