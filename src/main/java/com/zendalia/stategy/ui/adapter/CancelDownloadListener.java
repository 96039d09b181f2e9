/*
 * Handles the cancel button of the download hint dialog for one HotGameAdapter row. If the holder
 * still has a task and is marked downloading, it calls k() on the task and marks the row idle. It
 * then restores the download button, removes the name from the shared downloadingNames and deletes
 * downloadFile. In either case it closes the dialog.
 */
package com.zendalia.stategy.ui.adapter;

import android.view.View;

import com.zendalia.stategy.ui.view.dialog.WifeDialog;
import com.netease.onmyoji.gl.wx.R;

class CancelDownloadListener implements View.OnClickListener {
	final HotGameAdapter outer;
	final HotGameAdapter.HotGameViewHolder holder;
	final String name;
	final WifeDialog dialog;

	CancelDownloadListener(HotGameAdapter outer, HotGameAdapter.HotGameViewHolder holder, String name,
			WifeDialog dialog) {
		this.outer = outer;
		this.holder = holder;
		this.name = name;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		if ((holder.downloadTask != null) && holder.downloading) {
			holder.downloadTask.k();
			holder.downloading = false;

			holder.actionView.setVisibility(View.VISIBLE);
			holder.actionView.setBackgroundResource(R.drawable.button_bg_selector);
			holder.actionView.setText("下载");
			outer.downloadingNames.remove(name);
			holder.progressBar.setVisibility(View.INVISIBLE);
			if (holder.downloadFile != null) {
				holder.downloadFile.delete();
			}
			dialog.dismiss();
		} else {
			dialog.dismiss();
		}
	}
}
