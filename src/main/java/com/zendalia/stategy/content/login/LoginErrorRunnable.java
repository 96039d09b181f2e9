/*
 * Shows the connection-error toast for a LoginTask and reads the context from the owner's
 * package-private field; LoginTask.onConnectError passes it to AppUtils.runOnMainThread.
 */
package com.zendalia.stategy.content.login;

import com.zendalia.stategy.util.AppUtils;
import com.zendalia.stategy.util.ToastUtils;
import com.netease.onmyoji.gl.wx.R;

class LoginErrorRunnable implements Runnable {

    final LoginTask owner;

    LoginErrorRunnable(LoginTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ToastUtils.showToast(owner.context, AppUtils.getString(R.string.conect_exception));
    }
}
