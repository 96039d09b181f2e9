/*
 * Maps a password-reset response onto the fragment's handler. Status 0 and 1 become what 0 and 1,
 * carrying the raw response string. A body that is not JSON, or that lacks an integer status,
 * becomes what 2, the same code as a failed request.
 */
package com.zendalia.stategy.ui.fragment;

import android.os.Message;

import com.zendalia.stategy.content.login.LoginCallback;

import org.json.JSONException;
import org.json.JSONObject;

// 请求的Callback
class PasswordResetCallback implements LoginCallback {
    final PasswordResetFragment fragment;

    PasswordResetCallback(PasswordResetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result) {
        Message msg = Message.obtain();
        try {
            JSONObject obj = new JSONObject(result);
            int status = obj.getInt("status");
            switch (status) {
                case 0:
                    msg.what = 0;
                    msg.obj = result;
                    break;
                case 1:
                    msg.obj = result;
                    msg.what = 1;
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            msg.what = 2;
        } finally {
            // Sending in finally makes every success callback post exactly one message, even when
            // parsing fails.
            fragment.handler.sendMessage(msg);
        }

    }

    @Override
    public void onFailure(String error, int statusCode) {
        Message msg = Message.obtain();
        msg.what = 2;
        fragment.handler.sendMessage(msg);

    }
}
