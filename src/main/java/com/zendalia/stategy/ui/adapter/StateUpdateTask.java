/*
 * Runnable posted by ItemDownloadListener that applies a state change through updateDownloadState,
 * using the listener's current holder and task; it is skipped if the holder or info is null.
 */
package com.zendalia.stategy.ui.adapter;

import com.zendalia.stategy.content.download.DownloadInfo;

class StateUpdateTask implements Runnable {

	final GiftCodeAdapter.ItemDownloadListener listener;
	final DownloadInfo info;
	StateUpdateTask(GiftCodeAdapter.ItemDownloadListener itemDownloadListener,
			DownloadInfo info2) {
		listener = itemDownloadListener;
		info = info2;
	}

	@Override
	public void run() {
		if (listener.holder != null && info != null) {
			listener.getAdapter()
					.updateDownloadState(info, listener.task, listener.holder);
		}
	}
}
