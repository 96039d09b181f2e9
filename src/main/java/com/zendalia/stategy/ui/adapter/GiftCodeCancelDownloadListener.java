/*
 * Handles a dialog button on a gift code row: with a download task it cancels the task through
 * DownloadManager2 and puts the row back to its download button, and on either path it dismisses
 * the adapter's dialog.
 */
package com.zendalia.stategy.ui.adapter;

import android.view.View;

import com.zendalia.stategy.content.download.AppInfo2;
import com.zendalia.stategy.content.download.DownloadManager2;

class GiftCodeCancelDownloadListener implements View.OnClickListener {

	final GiftCodeAdapter adapter;
	final AppInfo2 appInfo;
	final GiftCodeAdapter.ViewHolder holder;

	GiftCodeCancelDownloadListener(GiftCodeAdapter giftCodeAdapter,
			AppInfo2 appInfo2, GiftCodeAdapter.ViewHolder holder2) {
		adapter = giftCodeAdapter;
		appInfo = appInfo2;
		holder = holder2;
	}

	@Override
	public void onClick(View v) {
		if (appInfo != null) {
			DownloadManager2 manager = DownloadManager2.getInstance();
			manager.cancelDownload(appInfo);

			// The download button comes back and the address button is removed; progress and close
			// become INVISIBLE, so they keep their space in the row.
			holder.downloadButton.setVisibility(View.VISIBLE);
			holder.addressButton.setVisibility(View.GONE);
			holder.progressBar.setVisibility(View.INVISIBLE);
			holder.closeButton.setVisibility(View.INVISIBLE);

			adapter.dialog.dismiss();
		} else {
			adapter.dialog.dismiss();
		}
	}
}
