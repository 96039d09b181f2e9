/*
 * Posted when the shop list has no further pages. It shows a "no more data" toast and calls
 * onRefreshComplete on the fragment's list.
 */
package com.zendalia.stategy.ui.fragment;

import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.util.ToastUtils;

class ShopNoMoreRunnable implements Runnable {
    final ShopFragment fragment;

    ShopNoMoreRunnable(ShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ToastUtils.showToast(MyApplication.getAppContext(),
                "没有更多数据了!");
        fragment.listView.onRefreshComplete();
    }
}
