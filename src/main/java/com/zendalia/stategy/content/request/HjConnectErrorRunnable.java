/*
 * Shows the connection-error toast for an HjRequestTask, using its package-private context;
 * HjRequestTask.onConnectError passes it to AppUtils.runOnMainThread.
 */
package com.zendalia.stategy.content.request;

import com.zendalia.stategy.util.AppUtils;
import com.zendalia.stategy.util.ToastUtils;
import com.netease.onmyoji.gl.wx.R;

class HjConnectErrorRunnable implements Runnable {

	final HjRequestTask owner;

	HjConnectErrorRunnable(HjRequestTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		ToastUtils.showToast(owner.context,
				AppUtils.getString(R.string.conect_exception));
	}
}
