/*
 * Confirm button of the prompt HotGameAdapter shows when not on Wi-Fi. It passes the url, name,
 * package and row holder captured when the dialog was built to startDownload, then closes the
 * dialog.
 */
package com.zendalia.stategy.ui.adapter;

import android.view.View;

import com.zendalia.stategy.ui.view.dialog.WifeDialog;

class ConfirmDownloadListener implements View.OnClickListener {
	final HotGameAdapter outer;
	final String url;
	final String name;
	final String packageName;
	final HotGameAdapter.HotGameViewHolder holder;
	final WifeDialog dialog;

	ConfirmDownloadListener(HotGameAdapter outer, String url, String name, String packageName,
			HotGameAdapter.HotGameViewHolder holder, WifeDialog dialog) {
		this.outer = outer;
		this.url = url;
		this.name = name;
		this.packageName = packageName;
		this.holder = holder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		outer.startDownload(url, name, packageName, holder);
		dialog.dismiss();
	}
}
