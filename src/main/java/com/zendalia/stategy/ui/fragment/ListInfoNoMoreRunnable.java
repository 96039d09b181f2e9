/*
 * Ends the list view's refresh state and shows the fixed no-more-data toast from the application
 * context; it touches views, so it belongs on the main thread.
 */
package com.zendalia.stategy.ui.fragment;

import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.util.ToastUtils;

class ListInfoNoMoreRunnable implements Runnable {
	final ListInfoFragment fragment;

        ListInfoNoMoreRunnable(final ListInfoFragment fragment) {
	this.fragment=fragment;
    }
        public void run() {
            this.fragment.listView.onRefreshComplete();
            ToastUtils.showToast(MyApplication.getAppContext(), "没有更多数据了!");
        }
};
