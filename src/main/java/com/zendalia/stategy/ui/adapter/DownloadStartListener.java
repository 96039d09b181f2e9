/*
 * Close-button handler that startDownload wires up. It keeps the row holder and the download task
 * so that a click opens the adapter's download hint dialog for that task.
 */
package com.zendalia.stategy.ui.adapter;

import android.view.View;

import com.zendalia.stategy.content.download.AppInfo2;

class DownloadStartListener implements View.OnClickListener {

	final GiftCodeAdapter adapter;
	final GiftCodeAdapter.ViewHolder holder;
	final AppInfo2 appInfo;

	DownloadStartListener(GiftCodeAdapter giftCodeAdapter,
			GiftCodeAdapter.ViewHolder holder2, AppInfo2 information) {
		adapter = giftCodeAdapter;
		holder = holder2;
		appInfo = information;
	}

	@Override
	public void onClick(View v) {
		adapter.showDownloadHint(holder, appInfo);
	}
}
