/*
 * Click handler for Shop_Detail_InfoFragment's confirm dialog: with a download item it cancels
 * that download through the DownloadManager2 singleton, shows the download button again and hides
 * the progress and close views.
 */
package com.zendalia.stategy.ui.fragment;

import android.view.View;

import com.zendalia.stategy.content.download.AppInfo2;
import com.zendalia.stategy.content.download.DownloadManager2;

/**
 * 更新按钮的显示状态并关闭弹窗
 *
 */
class ApplyItemClickListener implements View.OnClickListener {
	final Shop_Detail_InfoFragment fragment;
	final AppInfo2 item;

	ApplyItemClickListener(Shop_Detail_InfoFragment fragment, AppInfo2 item) {
		this.fragment = fragment;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// A null item skips the cancel and all view changes, so only the dialog closes.
		if (item != null) {
			DownloadManager2.getInstance().cancelDownload(item);
			fragment.downloadButton.setVisibility(View.VISIBLE);
			if (fragment.downloadProgress != null && fragment.closeButton != null) {
				fragment.downloadProgress.setVisibility(View.INVISIBLE);
				fragment.closeButton.setVisibility(View.INVISIBLE);
			}
			fragment.confirmDialog.dismiss();
		} else {
			fragment.confirmDialog.dismiss();
		}
	}
}
