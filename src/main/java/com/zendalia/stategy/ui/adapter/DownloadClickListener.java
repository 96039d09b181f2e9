/*
 * Click handler for the row of a game that is not installed. With no network it only shows the
 * connection error toast. On Wi-Fi it starts the download at once, and on any other connection it
 * goes through promptDownload so the user confirms first.
 */
package com.zendalia.stategy.ui.adapter;

import android.view.View;

import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.mode.GameInfoBean;
import com.zendalia.stategy.util.AppUtils;
import com.zendalia.stategy.util.CommonUtils;
import com.zendalia.stategy.util.ToastUtils;

class DownloadClickListener implements View.OnClickListener {
	final HotGameAdapter outer;
	final GameInfoBean bean;
	final HotGameAdapter.HotGameViewHolder holder;

	DownloadClickListener(HotGameAdapter outer, GameInfoBean bean, HotGameAdapter.HotGameViewHolder holder) {
		this.outer = outer;
		this.bean = bean;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		if (CommonUtils.isNetworkAvailable(MyApplication.getAppContext())) {
			if (AppUtils.isWifiConnected()) {
				outer.startDownload(bean.getDownload_url(), bean.getName(), bean.getPackage_name(), holder);
			} else {
				outer.promptDownload(bean.getDownload_url(), bean.getName(), bean.getPackage_name(), holder);
			}
		} else {
			ToastUtils.showConnectError(MyApplication.getAppContext());
		}
	}
}
