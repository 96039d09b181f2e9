/*
 * Runnable that FeedBackSubmitCallback posts on an HTTP error; it shows the connection-exception
 * string resource as a toast, using the application context.
 */
package com.zendalia.stategy.ui.fragment;

import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.util.AppUtils;
import com.zendalia.stategy.util.ToastUtils;
import com.netease.onmyoji.gl.wx.R;

/**
 * toast提示
 *
 */
class FeedBackErrorToastRunnable implements Runnable {
	final FeedBackSubmitCallback callback;

	FeedBackErrorToastRunnable(FeedBackSubmitCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		ToastUtils.showToast(MyApplication.getAppContext(), AppUtils.getString(R.string.conect_exception));
	}
}
