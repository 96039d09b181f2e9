/*
 * Full-screen wait dialog built from the application context and shown before an update.
 */
package com.zendalia.stategy.ui.view.dialog;

import android.view.WindowManager;

import com.zendalia.stategy.util.AppUtils2;
import com.zendalia.stategy.util.AppUtils;
import com.netease.onmyoji.gl.wx.R;

/**
 *
 * 更新前的等待框。
 *
 */
public class WaitDialog4Updat extends BaseDialog {

	public WaitDialog4Updat() {
		super(AppUtils2.getContext(), AppUtils2.getScreenWidth(),
				AppUtils2.getScreenHeight(), AppUtils.inflate(R.layout.dialog_wait_updata));
		// Lets the dialog show without an Activity window; this window type needs the system alert
		// window permission.
		getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
	}

}
