/*
 * Produces a JSON login result for an app on a background thread. It finds the last stored player
 * row for a player id and the host account row that row points to, decodes that account's passkey
 * and asks the token HTTP handler for a token. A reply without a status field is rebuilt into a
 * JSON string with user id, phone number, pid and token. onPostExecute parses that string and
 * calls onSucess only when both user_id and token are non-empty, and otherwise calls
 * onGetTokenError. getInfo returns the same shapes synchronously, taking the login state and user
 * from the shared SDK application object instead of a stored player row.
 */
package com.obtatec.account.sdk.task;

import android.content.Context;
import android.text.TextUtils;

import com.obtatec.account.sdk.core.AccountStatus;
import com.obtatec.account.sdk.core.Assist.HttpTaskCommandAssistInfo;
import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.db.DaoFactory;
import com.obtatec.account.sdk.core.db.accountinfo.vo.PlayerInfoRowEntity;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.GetTokenGnHttpTaskHandler;
import com.obtatec.account.sdk.core.utils.PassKeyUtil;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.GetTokenHttpParVo;
import com.obtatec.account.sdk.listener.LoginResultListener;
import com.obtatec.account.sdk.utils.LogUtil;
import com.obtatec.account.sdk.vo.AccountInfoMainRowEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class LocalGetLastLoginedAppIdTokenTask extends GioneeAccountBaseTask {
    private static final String TAG = "GetGioneeTokenTask";
    /**
     * Gets exactly one callback per run from onPostExecute: onSucess with the JSON string, or
     * onGetTokenError.
     */
    private LoginResultListener mListener;

    public LocalGetLastLoginedAppIdTokenTask(LoginResultListener listener, Context context) {
        super(context);
        mListener = listener;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected String doInBackground(String... params) {
        LogUtil.i(TAG, "doInBackground");
        LogUtil.i(TAG, "getInfo thread = " + Thread.currentThread().getId());
        String pid = null;
        String appId = null;
        // Two arguments are pid then app id, and an empty pid falls back to the app id, so ("",
        // "a1") looks up player "a1" and requests a token for "a1". Any other count uses params[0]
        // for both.
        if(params.length==2) {
            pid = params[0];
            appId = params[1];
            if(TextUtils.isEmpty(pid)){
                pid = appId;
            }
        }else{
            pid = params[0];
            appId = params[0];
        }

        // No stored player for this pid is answered with the unlogin JSON used throughout this
        // class.
        PlayerInfoRowEntity playerInfo = DaoFactory.getAccountInfoMainDao().getLastPlayerInfo(pid);

        if(playerInfo == null){
            return "{\"status\":\"" + "unlogin" + "\",\"reason\":\"" + "unlogin" + "\"}";
        }

        // The player row's user key selects the host account, which supplies the phone number and
        // the encoded passkey.
        AccountInfoMainRowEntity accountInfo = DaoFactory.getAccountInfoMainDao().getAccountHostInfo(playerInfo.getU());

        if(accountInfo== null){
            return "{\"status\":\"" + "unlogin" + "\",\"reason\":\"" + "unlogin" + "\"}";
        }else {
            String tel = accountInfo.getTn();
            String userId = playerInfo.getU();

            String result = null;
            // The stored passkey is encoded and is decoded before the request. A null reply
            // becomes a login status with reason get token error below.
            result = getToken(appId, playerInfo.getU(), PassKeyUtil.decodePasskey(accountInfo.getPk()));

            // The reported pid is read from the stored row, not taken from the arguments.
            String actualPid = playerInfo.getPid();

            if(result != null) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // responses carrying a status are passed on unchanged
                    if (!jsonObject.has("status")) {
                        // The value of as is spliced in without quotes, so it appears in the
                        // output as raw JSON text such as an object, not as a string. ul is
                        // handled the same way.
                        String token = jsonObject.getString("as");
                        if(jsonObject.has("ul")) {
                            String ul = jsonObject.getString("ul");
                            // Only this branch also carries the player's na value, as player_na.
                            result = "{\"user_id\":\"" + userId + "\",\"tel_no\":\"" + tel + "\",\"pid\":\"" + actualPid + "\",\"player_na\":\"" + playerInfo.getNa() + "\",\"token\":" + token + ",\"ul\":" + ul + "}";
                        }else{
                            result = "{\"user_id\":\"" + userId + "\",\"pid\":\"" + actualPid + "\",\"tel_no\":\""+tel+"\",\"token\":" + token + "}";
                        }
                    }

                } catch (Exception e) {
                    LogUtil.e(TAG, "getInfo() exception=" + e);
                    // A parse failure, or a reply without as, makes getString throw, and the null
                    // result is reported by onPostExecute as a token error.
                    result = null;
                    e.printStackTrace();
                }
            }else{
                result = "{\"status\":\"" + "login" + "\",\"reason\":\"" +"get token error"+ "\"}";
            }

            LogUtil.i(TAG, "result length=" + (result == null ? 0 : result.length()));
            return result;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        LogUtil.i(TAG, "onPostExecute,result length=" + (result == null ? 0 : result.length()));
        // Passed-on status replies and the unlogin JSON have no user_id or token, so they also end
        // in onGetTokenError, like an empty or unparsable result.
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String user_id = null;
                String token = null;
                if (jsonObject.has("user_id")) {
                    user_id = jsonObject.getString("user_id");
                }
                if (jsonObject.has("token")) {
                    token = jsonObject.getString("token");
                }
                if (!TextUtils.isEmpty(user_id) && !TextUtils.isEmpty(token)) {
                    mListener.onSucess(result);
                } else {
                    // A bare Exception carries no message, so the listener learns only that no
                    // token was obtained.
                    Exception e = new Exception();
                    mListener.onGetTokenError(e);
                }
            } catch (JSONException e) {
                LogUtil.i(TAG, e.toString());
                mListener.onGetTokenError(e);
            }
        } else {
            LogUtil.i(TAG, "result is empty");
            Exception e = new Exception();
            mListener.onGetTokenError(e);
        }
    }

    private  String getToken(String appId , String userId, String passkey) {
        LogUtil.i(TAG, "ThreadId=" + Thread.currentThread().getId() + ", ThreadName="
                + Thread.currentThread().getName());
        GetTokenGnHttpTaskHandler handler = new GetTokenGnHttpTaskHandler(
                new HttpTaskCommand(new HttpTaskCommandAssistInfo(),
                        new GetTokenHttpParVo(appId,userId,passkey)));
        return (String) handler.excute();
    }


    /**
     * Builds the same request without a passkey. getInfo calls it with a null user id.
     */
    private String getToken(String appId,String userId){
        LogUtil.i(TAG, "ThreadId=" + Thread.currentThread().getId() + ", ThreadName="
                + Thread.currentThread().getName());
        GetTokenGnHttpTaskHandler handler = new GetTokenGnHttpTaskHandler(
                new HttpTaskCommand(new HttpTaskCommandAssistInfo(),
                        new GetTokenHttpParVo(appId,userId)));
        return (String) handler.excute();
    }

    /**
     * Runs on the calling thread and can block while a login is in progress. It returns the
     * unlogin JSON, a login error status, a passed-on status reply, a rebuilt token JSON, or null
     * after a parse failure.
     */
    public String getInfo(String appId){
        LogUtil.i(TAG, "getInfo thread = " + Thread.currentThread().getId());
        GNAccountSDKApplication application =  GNAccountSDKApplication.getInstance();
        AccountStatus status = application.getStatus();
        LogUtil.i(TAG, "status = " + status);
        switch (status){
            case UNLOGIN:
                return "{\"status\":\"" + "unlogin" + "\",\"reason\":\"" + "unlogin" + "\"}";
            case LOGINING:
                // Polls every 300 ms until the shared status leaves LOGINING. An interrupt is
                // logged and polling goes on, so the method returns only after the status changes.
                while(AccountStatus.LOGINING == application.getStatus()){
                    try {
                        Thread.sleep(300L);
                        LogUtil.i(TAG, "WAIT FOR LOGINING");
                    } catch (InterruptedException e) {
                        LogUtil.e(TAG, "getInfo() exception=" + e);
                        e.printStackTrace();
                    }
                }
                // A failed login returns unlogin. Any other final status falls through into the
                // LOGIN case.
                if(AccountStatus.UNLOGIN == application.getStatus()){
                    return "{\"status\":\"" + "unlogin" + "\",\"reason\":\"" + "unlogin" + "\"}";
                }
            case LOGIN:
                String tel = application.getUsername();
                String userId = application.getUser_id();

                String result = getToken(appId, null);
                if(result != null) {
                    try {
                        // The stored player is looked up by app id only to add a pid. Without a
                        // row, the pid field is left out.
                        PlayerInfoRowEntity playerInfo = DaoFactory.getAccountInfoMainDao().getLastPlayerInfo(appId);
                        String actualPid = null;
                        if(playerInfo!= null) {
                            actualPid = playerInfo.getPid();
                        }
                        JSONObject jsonObject = new JSONObject(result);
                        // responses carrying a status are passed on unchanged
                        if (!jsonObject.has("status")) {
                            String token = jsonObject.getString("as");
                            // Three shapes result: ul with a stored pid, ul without a pid, and,
                            // when ul is absent, user id, phone number and token only.
                            if(jsonObject.has("ul") && actualPid != null) {
                                result = "{\"user_id\":\"" + userId + "\",\"tel_no\":\"" + tel + "\",\"pid\":\""+actualPid+"\",\"token\":" + token + ",\"ul\":" + jsonObject.getString("ul") + "}";
                            }else if(jsonObject.has("ul") ){
                                result = "{\"user_id\":\"" + userId + "\",\"tel_no\":\"" + tel + "\",\"token\":" + token + ",\"ul\":" + jsonObject.getString("ul") + "}";
                            }else{
                                result = "{\"user_id\":\"" + userId + "\",\"tel_no\":\""+tel+"\",\"token\":" + token + "}";
                            }
                        }
                    } catch (Exception e) {
                        LogUtil.e(TAG, "getInfo() exception=" + e);
                        result = null;
                        e.printStackTrace();
                    }
                }else{
                    result = "{\"status\":\"" + "login" + "\",\"reason\":\"" +"get token error"+ "\"}";
                }

                LogUtil.i(TAG, "result length=" + (result == null ? 0 : result.length()));
                return result;
            default:
                return "{\"status\":\"" + "unlogin" + "\",\"reason\":\"" + "unlogin" + "\"}";
        }
    }

}
