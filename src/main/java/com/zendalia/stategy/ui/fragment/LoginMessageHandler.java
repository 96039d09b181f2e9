/*
 * Main-thread side of the login flow: LoginResponseCallback and LoginScoreCallback post Messages
 * to the fragment's handler, and this class turns each what code into UI or stored state. Code 0
 * passes obj to showLoginError, 1 to onLoginSuccess, 2 shows a network-error hint plus toast, 9
 * stores the score, 11 toasts a connection error, and any other code, 10 included, is ignored.
 */
package com.zendalia.stategy.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.mode.UserTotalScore;
import com.zendalia.stategy.util.PrefsHelper;
import com.zendalia.stategy.util.ToastUtils;

class LoginMessageHandler extends Handler {
	final LoginFragment fragment;

    LoginMessageHandler(final LoginFragment fragment) {
	this.fragment=fragment;
    }

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // For code 0, obj is null when the server status was neither 0 nor 1, because
                    // the callback leaves obj unset then.
                    String errorMsg = (String) msg.obj;
                    this.fragment.showLoginError(errorMsg);
                    return;
                case 1:
                    String loginData = (String)msg.obj;
                    this.fragment.onLoginSuccess(loginData);
                    return;
                case 2:
                    this.fragment.errorHint.setText("网络异常,请稍后再试");
                    this.fragment.errorHint.setVisibility(View.VISIBLE);
                    ToastUtils.showConnectError(MyApplication.getAppContext());
                    return;
                case 9:
                    UserTotalScore scoreInfo = (UserTotalScore) msg.obj;
                    // The score is saved only when the parsed object exists and arg1, the score
                    // type the callback was built with, equals 1.
                    if (!(scoreInfo == null || msg.arg1 != 1 || scoreInfo == null)) {
                        PrefsHelper.saveInt("user_score", scoreInfo.score);
                        return;
                    }
                    return;
                // Code 11 covers both a failed score request and unreadable score JSON.
                case 11:
                    ToastUtils.showConnectError(MyApplication.getAppContext());
                    return;
                default:
                    return;
            }
        }
};
