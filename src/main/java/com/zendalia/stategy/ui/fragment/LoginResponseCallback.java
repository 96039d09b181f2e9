/*
 * Turns the raw login response into one Message for the fragment's handler: the JSON "status"
 * field picks the code, status 1 also stores the phone number used to log in, and a JSON parse
 * error becomes code 2, the same code a transport failure sends. The send sits in the finally
 * block, so every onSuccess call posts one message whichever path it took.
 */
package com.zendalia.stategy.ui.fragment;

import android.os.Message;

import com.zendalia.stategy.content.login.LoginCallback;
import com.zendalia.stategy.util.PrefsHelper;

import org.json.JSONException;
import org.json.JSONObject;

class LoginResponseCallback implements LoginCallback {
	final LoginFragment fragment;
	final String phoneNum;

        LoginResponseCallback(final LoginFragment fragment,final String phoneNum) {
	this.fragment=fragment;
	this.phoneNum=phoneNum;
    }
    
        @Override
        public void onSuccess(String response) {
                // Starting at 0 means any status other than 0 or 1 is reported as code 0 with obj
                // left null.
                int what = 0;
                Message msg = Message.obtain();
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);
                    switch (jsonObject.getInt("status")) {
                        case 0:
                            what = 0;
                            msg.obj = response;
                            break;
                        case 1:
                            msg.obj = response;
                            what = 1;
                            // The phone number is stored before the handler sees success, so
                            // onLoginSuccess can already read it from preferences.
                            PrefsHelper.saveString("user_phone_num", this.phoneNum);
                            break;
                    }
                } catch (JSONException e) {
                    what = 2;
                    e.printStackTrace();
                } finally {
                    msg.what = what;
                    this.fragment.handler.sendMessage(msg);
                }

        }

        @Override
        public void onFailure(String error, int errorCode) {
            // Failure carries no payload; the handler only needs code 2 to show its network error.
            Message msg = Message.obtain();
            msg.what = 2;
            this.fragment.handler.sendMessage(msg);
        }
    };
