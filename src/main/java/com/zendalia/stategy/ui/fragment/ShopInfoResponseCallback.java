/*
 * Turns the shop-info server response into a message for Shop_Detail_InfoFragment's handler: what
 * 2 when error_code is 0, otherwise what 3 with error_msg attached, and what 3 on any request
 * failure.
 */
package com.zendalia.stategy.ui.fragment;

import android.os.Message;

import com.zendalia.stategy.content.login.LoginCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析服务器的响应结果并通知handler
 *
 */
class ShopInfoResponseCallback implements LoginCallback {
	final Shop_Detail_InfoFragment fragment;

	ShopInfoResponseCallback(Shop_Detail_InfoFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onSuccess(String obj) {
		Message msg = Message.obtain();
		try {
			JSONObject json = new JSONObject(obj);
			if (json.getInt("error_code") == 0) {
				msg.what = 2;
			} else {
				msg.what = 3;
				msg.obj = json.getString("error_msg");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			msg.what = 3;
		} finally {
			// Sent from finally, so a message reaches the handler even when JSON parsing fails;
			// that message has what 3 and no obj.
			fragment.handler.sendMessage(msg);
		}
	}

	@Override
	public void onFailure(String strMsg, int errCode) {
		Message msg = Message.obtain();
		msg.what = 3;
		fragment.handler.sendMessage(msg);
	}
}
