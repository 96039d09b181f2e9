/*
 * Decides how a tap on a gift row's download button goes on: with no network it shows the
 * connection error toast, on Wi-Fi it starts the download at once, and on any other connection it
 * asks first through showDownloadConfirm.
 */
package com.zendalia.stategy.ui.adapter;

import android.view.View;

import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.mode.MyGiftCodeBean;
import com.zendalia.stategy.util.AppUtils;
import com.zendalia.stategy.util.CommonUtils;
import com.zendalia.stategy.util.ToastUtils;

class GiftCodeDownloadClickListener implements View.OnClickListener {

	final GiftCodeAdapter adapter;
	final MyGiftCodeBean.MyGiftCodeInfo info;
	final GiftCodeAdapter.ViewHolder holder;
	final int position;

	GiftCodeDownloadClickListener(GiftCodeAdapter giftCodeAdapter,
			MyGiftCodeBean.MyGiftCodeInfo bean, GiftCodeAdapter.ViewHolder holder2, int position2) {
		adapter = giftCodeAdapter;
		info = bean;
		holder = holder2;
		position = position2;
	}

	@Override
	public void onClick(View v) {
		if (CommonUtils.isNetworkAvailable(MyApplication.getAppContext())) {
			// Off Wi-Fi, for example on mobile data, nothing downloads until the user confirms.
			boolean direct = AppUtils.isWifiConnected();
			if (direct) {
				adapter.startDownload(info, holder, position);
			} else {
				adapter.showDownloadConfirm(info, holder, position);
			}
		} else {
			ToastUtils.showConnectError(MyApplication.getAppContext());
		}
	}
}
