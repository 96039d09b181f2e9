/*
 * Bridges the account SDK's login callback to an Android Handler as a singleton. login initialises
 * the account object if needed, starts the SDK login and turns each callback into exactly one
 * message for the caller's handler. Success and non-integer cancels are wrapped as JSON built with
 * Gson, while an Integer cancel travels as a bare arg1 code. sendToTarget delivers each message on
 * the handler's own thread, whatever thread the SDK calls back on.
 */
package com.zendalia.stategy.util;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.obtatec.account.sdk.GioneeAccount;
import com.obtatec.account.sdk.listener.LoginResultListener;
import com.obtatec.account.sdk.vo.LoginInfo;
import com.zendalia.stategy.global.MyApplication;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Login through the phone's account app (login mode 2). The outcome reaches the caller's handler:
 * MSG_LOGIN_SUCCESS with a LoginSuccessBean JSON whose last info value is the token,
 * MSG_LOGIN_FAILED with a LoginErrorBean JSON, MSG_LOGIN_ERROR with the account app's code in arg1,
 * MSG_NETWORK_ERROR when no token could be had.
 */
public class LoginManager {
	private static final int MSG_LOGIN_FAILED = 0;
	private static final int MSG_LOGIN_SUCCESS = 1;
	private static final int MSG_NETWORK_ERROR = 2;
	private static final int MSG_LOGIN_ERROR = 3;

	private static final String APP_ID = "10002";
	private static LoginManager instance;
	private GioneeAccount account;

	public static synchronized LoginManager getInstance() {
		if (instance == null) {
			instance = new LoginManager();
		}
		return instance;
	}

	public void init() {
		// Uses the application context; login calls this itself if it was never called.
		account = GioneeAccount.getInstance(MyApplication.getAppContext());
	}

	public void login(final Handler handler) {
		if (account == null) {
			init();
		}
		final Context context = MyApplication.getAppContext();
		account.login(context, APP_ID, new LoginResultListener() {
			@Override
			public void onSucess(Object value) {
				LoginInfo info = (LoginInfo) value;
				// A LinkedHashMap keeps insertion order, so uid is serialised before token and
				// token is the last info value.
				HashMap<String, String> map = new LinkedHashMap<String, String>();
				map.put("uid", info.getUid());
				map.put("token", info.getToken());
				HashMap<String, Object> bean = new HashMap<String, Object>();
				// Status 1 marks the success bean; onCancel uses 0 for the failure bean.
				bean.put("status", 1);
				bean.put("info", map);
				handler.obtainMessage(MSG_LOGIN_SUCCESS, new Gson().toJson(bean)).sendToTarget();
			}

			@Override
			public void onCancel(Object value) {
				if (value instanceof Integer) {
					handler.obtainMessage(MSG_LOGIN_ERROR, (Integer) value, 0).sendToTarget();
				} else {
					HashMap<String, Object> bean = new HashMap<String, Object>();
					bean.put("status", 0);
					// A null cancel value becomes a fixed message; any other value is sent as its
					// string form.
					bean.put("info", value == null ? "登录已取消" : String.valueOf(value));
					handler.obtainMessage(MSG_LOGIN_FAILED, new Gson().toJson(bean)).sendToTarget();
				}
			}

			@Override
			public void onGetTokenError(Exception e) {
				handler.sendEmptyMessage(MSG_NETWORK_ERROR);
			}
		});
	}
}
