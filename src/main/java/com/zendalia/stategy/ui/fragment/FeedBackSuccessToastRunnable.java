/*
 * Runnable that FeedBackSubmitCallback posts after a successful submission; it shows a fixed
 * thank-you toast through the application context.
 */
package com.zendalia.stategy.ui.fragment;

import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.util.ToastUtils;

/**
 * toast提示
 *
 */
class FeedBackSuccessToastRunnable implements Runnable {
	final FeedBackSubmitCallback callback;

	FeedBackSuccessToastRunnable(FeedBackSubmitCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		ToastUtils.showToast(MyApplication.getAppContext(), "提交成功,感谢您提出的宝贵意见");
	}
}
