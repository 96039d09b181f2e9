/*
 * Runnable that hands a finished DownloadInfo, its listener's task and its ViewHolder to
 * MyIndentAdapter.updateDownloadState.
 */
package com.zendalia.stategy.ui.adapter;

import com.zendalia.stategy.content.download.DownloadInfo;

class DownloadCompleteRunnable implements Runnable {
    final MyIndentAdapter.DownloadListener holder;
    final DownloadInfo item;

    DownloadCompleteRunnable(MyIndentAdapter.DownloadListener holderParam, DownloadInfo downloadInfo) {
        this.holder = holderParam;
        this.item = downloadInfo;
    }

    @Override
    public void run() {
        // Does nothing when the listener has no row view attached or the item is null.
        if (this.holder.viewHolder != null && this.item != null) {
            this.holder.owner.updateDownloadState(this.item, this.holder.task, this.holder.viewHolder);
        }
    }
}
