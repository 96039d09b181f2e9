/*
 * Runnable posted by ItemDownloadListener that sets its row's progress bar to the download's
 * current size as given, skipping the update when there is no holder.
 */
package com.zendalia.stategy.ui.adapter;

import com.zendalia.stategy.content.download.DownloadInfo;

class ProgressUpdateTask implements Runnable {

	final GiftCodeAdapter.ItemDownloadListener listener;
	final DownloadInfo info;
	ProgressUpdateTask(GiftCodeAdapter.ItemDownloadListener itemDownloadListener,
			DownloadInfo info2) {
		listener = itemDownloadListener;
		info = info2;
	}

	@Override
	public void run() {
		if (listener.holder != null) {
			listener.holder.progressBar.setProgress(info.getCurrentSize());
		}
	}
}
