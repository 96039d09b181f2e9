/*
 * Shows the connection-error toast using a GiftCodeTask's context. GiftCodeTask posts it through
 * AppUtils.post when it cannot connect.
 */
package com.zendalia.stategy.content.gift;

import com.zendalia.stategy.util.AppUtils;
import com.zendalia.stategy.util.ToastUtils;
import com.netease.onmyoji.gl.wx.R;

class ErrorToastTask implements Runnable{
	final GiftCodeTask task;
	ErrorToastTask(GiftCodeTask	task){
		this.task = task ;
	}
	@Override
	public void run() {
		ToastUtils.showToast(task.context, AppUtils.getString(R.string.conect_exception));
	}
}
