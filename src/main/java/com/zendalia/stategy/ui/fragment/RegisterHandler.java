/*
 * Dispatches register results on the handler's thread. what 1 passes the response string to
 * onRegisterSuccess, what 0 passes it to showError, and what 2 shows a network-error hint and a
 * toast.
 */
package com.zendalia.stategy.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.util.ToastUtils;

// 请求返回的Handler
class RegisterHandler extends Handler {
    final RegisterFragment fragment;

    RegisterHandler(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                String result = (String) msg.obj;
                fragment.onRegisterSuccess(result);
                break;
            case 0:
                String error = (String) msg.obj;
                fragment.showError(error);
                break;
            case 2:
                // Case 2 carries no payload, so it shows a fixed message in the error hint instead
                // of reading obj.
                fragment.errorHint.setText("网络异常,请稍后再试");
                fragment.errorHint.setVisibility(View.VISIBLE);
                ToastUtils.showConnectError(MyApplication.getAppContext());
                break;
        }
    }
}
