/*
 * Works through three values fixed at construction: the adapter whose dialog it closes, the task
 * handed to DownloadManager2, and the row's holder.
 */
package com.zendalia.stategy.ui.adapter;

import android.view.View;

import com.zendalia.stategy.content.download.AppInfo2;
import com.zendalia.stategy.content.download.DownloadManager2;
import com.zendalia.stategy.ui.adapter.MyIndentAdapter.ViewHolder;
import com.zendalia.stategy.util.AppUtils;
import com.netease.onmyoji.gl.wx.R;

/**
 * Cancels the task's download and resets the row to its download button.
 */
class IndentCancelDownloadListener  implements View.OnClickListener {
	final MyIndentAdapter adapter;
	final AppInfo2 task;
	final ViewHolder viewHolder;
	IndentCancelDownloadListener(MyIndentAdapter a,AppInfo2 task,ViewHolder viewHolder) {
		this.adapter = a;
		this.task = task;
		this.viewHolder = viewHolder;
	}

	@Override
	public void onClick(View v) {
		// With no task the dialog is only closed.
		if(task != null){
			DownloadManager2.getInstance().cancelDownload(task);
			viewHolder.downloadGameView.setVisibility(View.VISIBLE);
			// The label is set again from the string resource, not only made visible.
			viewHolder.downloadGameView.setText(AppUtils.getString(R.string.title_right_download_text));
			viewHolder.downloadProgress.setVisibility(View.INVISIBLE);
			// INVISIBLE hides progress and close while keeping their space, so the row does not
			// shift.
			viewHolder.closeView.setVisibility(View.INVISIBLE);
			adapter.dialog.dismiss();
		}else{
			adapter.dialog.dismiss();
		}
	}
	
}
