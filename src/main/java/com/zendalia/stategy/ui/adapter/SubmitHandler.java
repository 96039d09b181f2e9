/*
 * Applies the result of an address submission, chosen by msg.what. Code 0 shows a success toast,
 * closes the shared signDialog, and restyles the row in adapter.viewHolder to the not-yet-audited
 * look; 1 toasts the error_msg of the MyIndentInfo in msg.obj; 2 toasts a network error.
 */
package com.zendalia.stategy.ui.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;

import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.mode.MyIndentInfo;
import com.zendalia.stategy.util.AppUtils;
import com.zendalia.stategy.util.ToastUtils;
import com.netease.onmyoji.gl.wx.R;
import com.umeng.socialize.utils.f;

class SubmitHandler  extends Handler {
	final MyIndentAdapter adapter;
	SubmitHandler(MyIndentAdapter a) {
		adapter = a;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// The cast runs for every message, so msg.obj must be a MyIndentInfo or null; bean is read
		// only for code 1.
		MyIndentInfo bean = (MyIndentInfo) msg.obj;
		switch (msg.what) {
		
		case 0 :
			ToastUtils.showToast(MyApplication.getAppContext(), "提交成功!");
			adapter.signDialog.dismiss();
			f.b("Main", "mViewHolder = "+adapter.viewHolder);
			// Without a stored row, only the toast and the dismiss take effect.
			if(adapter.viewHolder != null){
				adapter.viewHolder.expressNameView.setVisibility(View.VISIBLE);
				adapter.viewHolder.expressName2View.setVisibility(View.GONE);
				adapter.viewHolder.cdkeyView.setText(AppUtils.getString(R.string.exchange_info));
				adapter.viewHolder.expressNameView.setClickable(false);
				adapter.viewHolder.expressNameView.setText(AppUtils.getString(R.string.no_audit));
				adapter.viewHolder.expressNameView.setBackgroundResource(android.R.color.transparent);
				adapter.viewHolder.expressNameView.setTextColor(AppUtils.getColor(R.color.shop_button_color));
				adapter.viewHolder.expressNameView.setGravity(Gravity.LEFT);
				f.b("Main", "handler wancheng");
			}
			break;
		case 1:
			ToastUtils.showToast(MyApplication.getAppContext(), bean.error_msg);
			break;
		case 2:
			ToastUtils.showToast(MyApplication.getAppContext(), "网络异常,请检查网络...");
			break;
		}
	}
	
}
