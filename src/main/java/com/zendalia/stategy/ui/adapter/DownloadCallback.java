/*
 * Updates one HotGameAdapter row from calls on its a() overloads; it is the callback handed to
 * downloader.a in startDownload. The no-argument a() puts the row into progress mode and adds the
 * name to the shared downloadingNames. The overload taking sizes writes a percentage to both the
 * label and the bar. The error and result overloads both clear holder.downloading, remove the name
 * and restore the download button; the error one also deletes the file and the result one passes
 * the file to installApk. The start, result and error paths each send one statistics event, with
 * codes 0, 1 and 2.
 */
package com.zendalia.stategy.ui.adapter;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout.LayoutParams;

import com.a.a.e.a.d;
import com.a.a.e.e;
import com.zendalia.stategy.content.GameApkStorage;
import com.zendalia.stategy.content.game.recstats.RecGameLoadStatisticsProcessor;
import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.util.ToastUtils;
import com.netease.onmyoji.gl.wx.R;

import java.io.File;

class DownloadCallback extends d<File> {
	final HotGameAdapter outer;
	final HotGameAdapter.HotGameViewHolder holder;
	final String name;
	final String packageName;
	final File file;
	final GameApkStorage cacheHelper;

	DownloadCallback(HotGameAdapter outer, HotGameAdapter.HotGameViewHolder holder, String name, String packageName,
			File file, GameApkStorage cacheHelper) {
		this.outer = outer;
		this.holder = holder;
		this.name = name;
		this.packageName = packageName;
		this.file = file;
		this.cacheHelper = cacheHelper;
	}

	@Override
	public void a() {
		// The background is cleared and new FrameLayout params with centre gravity are set, so the
		// percentage text sits centred without the button look.
		holder.actionView.setBackgroundResource(0);
		LayoutParams para = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		para.gravity = Gravity.CENTER;
		outer.downloadingNames.add(name);
		holder.actionView.setLayoutParams(para);
		holder.progressBar.setVisibility(View.VISIBLE);
		holder.progressBar.setProgress(0);
		new RecGameLoadStatisticsProcessor(MyApplication.getAppContext(), name, packageName, outer.statType,
				0).execute();
	}

	@Override
	public void a(long totalSize, long transferredSize, boolean resume) {
		// The division is done in double before scaling, e.g. 2,500,000 of 10,000,000 gives 0.25,
		// then 25, shown as 25%.
		int progress = (int) ((double) transferredSize / totalSize * 100);
		holder.actionView.setText(progress + "%");
		holder.progressBar.setProgress(progress);
	}

	@Override
	public void a(com.a.a.d.c error, String msg) {
		holder.downloading = false;
		outer.downloadingNames.remove(name);
		ToastUtils.showToast(MyApplication.getAppContext(), "网络错误！");
		holder.actionView.setVisibility(View.VISIBLE);
		holder.actionView.setBackgroundResource(R.drawable.button_bg_selector);
		holder.actionView.setText("下载");
		holder.progressBar.setVisibility(View.INVISIBLE);
		if (file != null) {
			file.delete();
		}
		new RecGameLoadStatisticsProcessor(MyApplication.getAppContext(), name, packageName, outer.statType,
				2).execute();
	}

	@Override
	public void a(e<File> result) {
		// The result's a field goes to installApk first; the row is reset afterwards whatever the
		// install does.
		cacheHelper.installApk(result.a, MyApplication.getAppContext());
		new RecGameLoadStatisticsProcessor(MyApplication.getAppContext(), name, packageName, outer.statType,
				1).execute();
		outer.downloadingNames.remove(name);
		holder.downloading = false;
		holder.actionView.setVisibility(View.VISIBLE);
		holder.actionView.setBackgroundResource(R.drawable.button_bg_selector);
		holder.actionView.setText("下载");

		holder.progressBar.setVisibility(View.INVISIBLE);
	}
}
