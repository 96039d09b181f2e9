/*
 * Main-thread handler for ForgotPasswordFragment's network results that switches on msg.what: 0
 * passes an error string to showError, 1 passes the response string to handleSuccess, and 2 shows
 * a network error hint plus a connection toast.
 */
package com.zendalia.stategy.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.util.ToastUtils;

/**
 * 网络请求回调时的处理器
 *
 */
class ForgotPasswordHandler extends Handler {
	final ForgotPasswordFragment fragment;

	ForgotPasswordHandler(ForgotPasswordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			String obj2 = (String) msg.obj;
			fragment.showError(obj2);
			break;
		case 1:
			String rstr = (String) msg.obj;
			fragment.handleSuccess(rstr);
			break;
		case 2:
			fragment.errorHint.setText("网络异常,请稍后再试");
			fragment.errorHint.setVisibility(View.VISIBLE);
			ToastUtils.showConnectError(MyApplication.getAppContext());
			break;
		// Any other code is ignored.
		default:
			break;
		}
	}
}
