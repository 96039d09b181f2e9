/*
 * Result callback for a feedback submission: on success it posts a success toast, makes the
 * fragment's submit button unclickable and tries to hide the soft keyboard; on an HTTP error it
 * only posts an error toast.
 */
package com.zendalia.stategy.ui.fragment;

import android.app.Activity;
import android.os.IBinder;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.zendalia.stategy.content.request.ResultCallback;
import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.util.AppUtils;

/**
 * 提交反馈的网络访问之后的(网络访问成功不失败的)回调
 *
 */
class FeedBackSubmitCallback implements ResultCallback {
	final FeedBackFragment fragment;

	FeedBackSubmitCallback(FeedBackFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess() {
		// onSuccess shows the success toast and disables the submit button to block a repeat
		// submission.
		AppUtils.post(new FeedBackSuccessToastRunnable(this));
		fragment.submitButton.setClickable(false);
		// getActivity() returns null once the fragment is detached, and in that case the keyboard
		// hiding is skipped.
		Activity activity = fragment.getActivity();
		if (activity != null) {
			// Keyboard errors are logged through the fragment's logger and do not undo the toast
			// or the disabled button.
			try {
				Window window = activity.getWindow();
				if (window != null) {
					View v = window.peekDecorView();
					InputMethodManager imm = MyApplication.getInputMethodManager();
					IBinder windowToken = v.getWindowToken();
					if (v != null && imm != null && windowToken != null) {
						imm.hideSoftInputFromWindow(windowToken, 0);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				fragment.logger.error("提交反馈虚拟键盘出错");
			}
		}
	}

	@Override
	public void onHttpError(String content, int code) {
		AppUtils.post(new FeedBackErrorToastRunnable(this));
	}
}
