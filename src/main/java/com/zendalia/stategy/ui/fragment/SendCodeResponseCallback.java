/*
 * Turns results of the code request into messages for the ForgotPasswordFragment's handler:
 * onSuccess parses the reply and posts what 0 with the raw text, and onFailure posts what 2.
 */
package com.zendalia.stategy.ui.fragment;

import android.os.Message;

import com.zendalia.stategy.content.login.LoginCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求回调接口,只把status为0的结果传递给handler
 */
class SendCodeResponseCallback implements LoginCallback {
    final ForgotPasswordFragment fragment;

    SendCodeResponseCallback(ForgotPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String obj) {
        // Obtained before parsing; for any other status, or on a parse error, it is never sent.
        Message msg = Message.obtain();
        try {
            JSONObject json = new JSONObject(obj);
            // getInt throws JSONException when status is missing or not a number, which lands in
            // the catch.
            int status = json.getInt("status");
            // Only status 0 is forwarded; other statuses and parse errors send nothing to the
            // handler.
            switch (status) {
            case 0:
                msg.what = 0;
                // The raw JSON string, not the parsed object, goes to the handler.
                msg.obj = obj;
                fragment.handler.sendMessage(msg);
                break;
            default:
                break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String strMsg, int errCode) {
        Message msg = Message.obtain();
        // what 2 triggers the network-error hint in the handler.
        msg.what = 2;
        fragment.handler.sendMessage(msg);
    }
}
