/*
 * Converts a score response into one Message for MeFragment's handler: Gson builds UserTotalScore
 * and JSONObject reads "error_code", giving what 9 when that code is 0, 10 for other codes, 11 on
 * a JSON or Gson parse error or a request failure, and 0 if Gson returns null. arg1 carries the
 * score type fixed at construction, and a null response sends nothing.
 */
package com.zendalia.stategy.ui.fragment;

import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zendalia.stategy.content.login.LoginCallback;
import com.zendalia.stategy.mode.UserTotalScore;

import org.json.JSONException;
import org.json.JSONObject;

class MeScoreCallback implements LoginCallback {
	final MeFragment fragment;
	final int scoreType;

        MeScoreCallback(final MeFragment fragment,final int scoreType) {
	this.fragment=fragment;
	this.scoreType=scoreType;
    }
        @Override
	public void onSuccess(String response) {
            if (response != null) {
                int what = 0;
                Message msg = Message.obtain();
                // Gson runs inside the try; its parse exceptions are reported as a failure.
                UserTotalScore totalScore = null;
                JSONObject jsonObject;
                int error_code;
                try {
                    // Gson runs first, so when it fails the error_code read is skipped and obj
                    // stays null in the catch.
                    totalScore = new Gson().fromJson(response, UserTotalScore.class);
                    jsonObject = new JSONObject(response);
                    error_code = jsonObject.getInt("error_code");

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
                } catch (JSONException | JsonParseException e) {
                    what = 11;
                    // Example: a plain-text body fails Gson, so what 11 goes out with obj null and
                    // arg1 set to the score type.
                    msg.obj = totalScore;
                    msg.arg1 = this.scoreType;
                } finally {
                    // Assigned in finally so every path, including the default 0, sends exactly
                    // the code it chose.
                    msg.what = what;
                    this.fragment.handler.sendMessage(msg);
                }

            }

        }

        @Override
        public void onFailure(String error, int errorCode) {
            Message msg = Message.obtain();
            // No obj is set, and arg1 stays 0 from the obtained message.
            msg.what = 11;
            this.fragment.handler.sendMessage(msg);

        }
    };
