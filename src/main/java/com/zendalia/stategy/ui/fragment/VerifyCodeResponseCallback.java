/*
 * Turns the server's reply to a verification-code request into one Message for the fragment's
 * handler. Message what 1 carries the raw JSON and records the account under "reset_password",
 * what 0 carries the JSON of a rejection, and what 2 marks a transport failure or an unreadable
 * reply.
 */
package com.zendalia.stategy.ui.fragment;

import android.os.Message;

import com.zendalia.stategy.content.login.LoginCallback;
import com.zendalia.stategy.util.PrefsHelper;

import org.json.JSONException;
import org.json.JSONObject;

class VerifyCodeResponseCallback implements LoginCallback {
    final ForgotPasswordFragment fragment;
    final String account;

    VerifyCodeResponseCallback(ForgotPasswordFragment fragment, String account) {
        this.fragment = fragment;
        this.account = account;
    }
    @Override
    public void onSuccess(String obj) {
        Message msg = Message.obtain();
        try {
            JSONObject json = new JSONObject(obj);
            // getInt throws JSONException when status is missing or not a number, so such a reply
            // ends in the catch below.
            int status = json.getInt("status");
            // status 1 means success, 0 means failure; any other value sends a message with what 0
            // and no obj.
            switch (status) {
            case 1:
                msg.obj = obj;
                msg.what = 1;
                // 将修改过密码的账号存入标记中
                PrefsHelper.saveString("reset_password", account);
                break;
            case 0:
                msg.what = 0;
                msg.obj = obj;
                break;
            default:
                break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Unparsable JSON is reported like a network failure (what 2).
            msg.what = 2;
        } finally {
            // Being in finally, exactly one message goes out per reply, including after a
            // JSONException.
            fragment.handler.sendMessage(msg);
        }
    }

    @Override
    public void onFailure(String strMsg, int errCode) {
        Message msg = Message.obtain();
        msg.what = 2;
        fragment.handler.sendMessage(msg);
    }
}
