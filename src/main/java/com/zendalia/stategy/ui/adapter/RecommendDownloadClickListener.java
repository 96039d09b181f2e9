/*
 * Picks how a recommend row's download tap goes on: with no network it shows the connection error
 * toast, on Wi-Fi it calls adapter.download directly, and on any other connection it opens
 * showWifiDialog first.
 */
package com.zendalia.stategy.ui.adapter;

import android.view.View;

import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.mode.GameInfoBean;
import com.zendalia.stategy.util.AppUtils;
import com.zendalia.stategy.util.CommonUtils;
import com.zendalia.stategy.util.ToastUtils;

class RecommendDownloadClickListener implements View.OnClickListener {
	final GameRecommendAdapter adapter;
	final GameInfoBean game;
	final GameRecommendAdapter.RecommendViewHolder holder;

	RecommendDownloadClickListener(GameRecommendAdapter a, GameInfoBean g,
			GameRecommendAdapter.RecommendViewHolder review) {
		adapter = a;
		game = g;
		holder = review;
	}

	@Override
	public void onClick(View v) {
		if (CommonUtils.isNetworkAvailable(MyApplication.getAppContext())) {
			// Checked only after the network test, so the Wi-Fi dialog never appears while
			// offline.
			if (AppUtils.isWifiConnected()) {
				adapter.download(game, holder);
			} else {
				adapter.showWifiDialog(game, holder);
			}
		} else {
			ToastUtils.showConnectError(MyApplication.getAppContext());
		}
	}

}
