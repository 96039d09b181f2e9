/*
 * Runnable that shows a toast saying a download is in progress and to refresh later. It then ends
 * the home list's pull-to-refresh state.
 */
package com.zendalia.stategy.ui.fragment;

import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.util.ToastUtils;

/**
 * 首页正在下载中的runnable
 */
class DownloadingTask implements Runnable{

    final HomeFragment fragment;
    DownloadingTask(HomeFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void run() {
        ToastUtils.showToast(MyApplication.getAppContext(), "正在下载,稍后刷新");
        // Ending the refresh here stops the refresh indicator even though no new data was loaded.
        fragment.refreshList.onRefreshComplete();
    }
}
