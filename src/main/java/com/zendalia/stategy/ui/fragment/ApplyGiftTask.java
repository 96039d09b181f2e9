/*
 * Runnable that passes one download's info to the gift recommendation fragment so the fragment can
 * update the download state it shows.
 */
package com.zendalia.stategy.ui.fragment;

import com.zendalia.stategy.content.download.DownloadInfo;

/**
 * 更新下载状态的任务
 */
class ApplyGiftTask implements Runnable {

    /**
     * 下载任务的内容
     */
    final DownloadInfo info;

    /**
     * 持有对礼包推荐详情界面的引用
     */
    final GiftRecommedFragment fragment;

    ApplyGiftTask(GiftRecommedFragment fragment,DownloadInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public void run() {
        // A null info is skipped, so the fragment's update method never receives null from this
        // task.
        if (info!= null) {
            fragment.updateDownloadState(info);
        }
    }
}
