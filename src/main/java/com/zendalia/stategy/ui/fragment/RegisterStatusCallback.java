/*
 * Parses a register response and passes it to the fragment's handler as what 0 with the raw
 * string. A failed request still posts what 2.
 */
package com.zendalia.stategy.ui.fragment;

import android.os.Message;

import com.zendalia.stategy.content.login.LoginCallback;

import org.json.JSONException;
import org.json.JSONObject;

// 请求的回调,只在状态为0时通知
class RegisterStatusCallback implements LoginCallback {
    final RegisterFragment fragment;

    RegisterStatusCallback(RegisterFragment fragment) {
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
                    // Sent inside the case, so any other status posts no message at all.
                    fragment.handler.sendMessage(msg);
                    break;
            }
        } catch (JSONException e) {
            // Unparseable bodies are only printed; the handler receives nothing for them.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String error, int statusCode) {
        Message msg = Message.obtain();
        msg.what = 2;
        fragment.handler.sendMessage(msg);

    }
}
