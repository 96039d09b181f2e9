/*
 * Runnable that shows a "no more data" toast and then ends the gift list's pull-to-refresh state
 * so the list stops refreshing.
 */
package com.zendalia.stategy.ui.fragment;

import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.util.ToastUtils;

/**
 * 礼包推荐中的没有更多数据的任务
 * 
 */
class NoMoreDataTask implements Runnable {
    final GiftFragment fragment;

    NoMoreDataTask(GiftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ToastUtils.showToast(MyApplication.getAppContext(), "没有更多数据了!");
        fragment.listView.onRefreshComplete();
    }
}
