/*
 * Maps message codes for the password reset screen: 0 casts obj to String for showResetError, 1
 * hands obj to onResetSuccess, 2 shows a network-error hint and toast, and every other code is
 * ignored.
 */
package com.zendalia.stategy.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.util.ToastUtils;

class PasswordResetHandler extends Handler {
	final PasswordResetFragment fragment;

       PasswordResetHandler(final PasswordResetFragment fragment) {
	this.fragment=fragment;
    }

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    String errorMsg = (String) msg.obj;
                    fragment.showResetError(errorMsg);
                    return;
                case 1:
                    fragment.onResetSuccess((String)msg.obj);
                    return;
                case 2:
                    // The hint is made visible here as well, since setting its text alone would
                    // leave a hidden hint hidden.
                    fragment.errorHint.setText("网络异常,请稍后再试");
                    fragment.errorHint.setVisibility(View.VISIBLE);
                    ToastUtils.showConnectError(MyApplication.getAppContext());
                    return;
                default:
                    return;
            }
        }
};
