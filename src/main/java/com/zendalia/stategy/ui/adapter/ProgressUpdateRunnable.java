/*
 * Runnable that sets the row's download progress bar to the DownloadInfo's current size.
 */
package com.zendalia.stategy.ui.adapter;

import com.zendalia.stategy.content.download.DownloadInfo;

class ProgressUpdateRunnable implements Runnable {
    final MyIndentAdapter.DownloadListener holder;
    final DownloadInfo item;

    ProgressUpdateRunnable(MyIndentAdapter.DownloadListener holderParam, DownloadInfo downloadInfo) {
        this.holder = holderParam;
        this.item = downloadInfo;
    }

    @Override
    public void run() {
        // Skips the update when no row view is attached; the item itself is not null-checked here.
        if (this.holder.viewHolder != null) {
            this.holder.viewHolder.downloadProgress.setProgress(this.item.getCurrentSize());
        }
    }
}
