/*
 * Runnable that ends the pull-to-refresh state of the gift fragment's list so its refresh
 * indicator stops.
 */
package com.zendalia.stategy.ui.fragment;

/**
 * 礼包推荐中的刷新任务
 * 
 */
class GiftRefreshTask implements Runnable {
    final GiftFragment fragment;
    GiftRefreshTask(GiftFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void run() {
        fragment.listView.onRefreshComplete();
    }

}
