/*
 * Set on a row's progress bar when its download starts; a click opens the hint dialog, but only
 * while the holder is still downloading and has a task.
 */
package com.zendalia.stategy.ui.adapter;

import android.view.View;

class DownloadingClickListener implements View.OnClickListener {
	final HotGameAdapter outer;
	final HotGameAdapter.HotGameViewHolder holder;
	final String name;

	DownloadingClickListener(HotGameAdapter outer, HotGameAdapter.HotGameViewHolder holder, String name) {
		this.outer = outer;
		this.holder = holder;
		this.name = name;
	}

	@Override
	public void onClick(View v) {
		if (holder.downloading && (holder.downloadTask != null)) {
			outer.showDownloadHintDialog(holder, name);
		}
	}
}
