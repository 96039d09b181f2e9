/*
 * Turns a LoginCallback response into a Message on MyIndentAdapter.handler. Error_code values 0
 * and 1 give what 0 or 1, with the parsed MyIndentInfo as obj. Every other outcome gives what 2
 * with no obj.
 */
package com.zendalia.stategy.ui.adapter;

import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zendalia.stategy.content.login.LoginCallback;
import com.zendalia.stategy.mode.MyIndentInfo;

import org.json.JSONException;
import org.json.JSONObject;

class IndentResultCallback implements LoginCallback {
    final MyIndentAdapter owner;

    IndentResultCallback(MyIndentAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public void onSuccess(String result) {
        Message message = Message.obtain();
        Gson gson = new Gson();
        try {
            // Gson runs before error_code is read, so malformed JSON fails here and the message
            // ends up with what 2.
            MyIndentInfo indentInfo = gson.fromJson(result, MyIndentInfo.class);
            // The finally block sends the message even after these returns, so codes other than 0
            // and 1 still send a message, with what 2 and no obj.
            switch (new JSONObject(result).getInt("error_code")) {
                case 0:
                    message.obj = indentInfo;
                    message.what = 0;
                    return;
                case 1:
                    message.obj = indentInfo;
                    message.what = 1;
                    return;
                default:
                    message.what = 2;
                    return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            message.what = 2;
        } catch (JsonParseException e) {
            e.printStackTrace();
            message.what = 2;
        } finally {
            owner.handler.sendMessage(message);
        }
    }

    @Override
    public void onFailure(String error, int code) {
        // Both error and code are ignored, so a failure reaches the handler as what 2, the same
        // value used for parse errors and unknown codes.
        Message message = Message.obtain();
        message.what = 2;
        owner.handler.sendMessage(message);
    }
}
