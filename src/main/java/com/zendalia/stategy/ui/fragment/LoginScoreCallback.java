/*
 * Parses a score response twice, with Gson into UserTotalScore and with JSONObject to read
 * "error_code", and reports one Message to the fragment's handler whose arg1 is the score type
 * given at construction. Codes: 9 for error_code 0, 10 for any other error_code, 11 when
 * error_code can't be read or the request failed, 0 when error_code is readable but Gson gave
 * null. A null response sends nothing.
 */
package com.zendalia.stategy.ui.fragment;

import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zendalia.stategy.content.login.LoginCallback;
import com.zendalia.stategy.mode.UserTotalScore;

import org.json.JSONException;
import org.json.JSONObject;

class LoginScoreCallback implements LoginCallback {
	final LoginFragment fragment;
	final int scoreType;
        LoginScoreCallback(final LoginFragment fragment,final int scoreType) {
	this.fragment=fragment;
	this.scoreType=scoreType;
    }
        @Override
        public void onSuccess(String response) {
            if (response != null) {
                int what = 0;
                Message msg = Message.obtain();
                // Gson parses outside the try; malformed JSON leaves totalScore null, and the
                // JSONObject parse below then reports failure 11.
                UserTotalScore totalScore;
                try {
                    totalScore = new Gson().fromJson(response, UserTotalScore.class);
                } catch (JsonParseException e) {
                    totalScore = null;
                }
                JSONObject jsonObject;
                int error_code;
                try {
                    jsonObject = new JSONObject(response);
                    error_code = jsonObject.getInt("error_code");
		    // Example: a valid score body with "error_code" 0 gives what 9 with the score as obj;
		    // "error_code" 3 gives 10 with the same obj and arg1.
		    if (totalScore != null) {
                        if (error_code == 0) {
                            what = 9;
                            msg.obj = totalScore;
                            msg.arg1 = this.scoreType;
                        } else {
                            what = 10;
                            msg.obj = totalScore;
                            msg.arg1 = this.scoreType;
                        }
                    }
                } catch (JSONException e) {
                    // obj still carries whatever Gson produced, possibly null, so the receiver
                    // must check it before use.
                    what = 11;
                    msg.obj = totalScore;
                    msg.arg1 = this.scoreType;
                } finally {
                    // Set in finally so the code chosen on every path, including the default 0, is
                    // the one sent.
                    msg.what = what;
                    this.fragment.handler.sendMessage(msg);
                }
            }
        }

        @Override
        public void onFailure(String error, int errorCode) {
            Message msg = Message.obtain();
            // No obj here, and arg1 stays 0 from the freshly obtained message.
            msg.what = 11;
            this.fragment.handler.sendMessage(msg);

        }
    };
