/*
 * Fetches a user's profile on a background thread and delivers it as an Md object. doInBackground
 * finds the host account row, decodes its passkey, runs the profile HTTP handler and returns its
 * reply string. onPostExecute parses that reply and copies each field found under md into a new
 * Md. Each run ends in one listener call: onComplete with the filled Md, or onError for a null,
 * empty or unparsable reply.
 */
package com.obtatec.account.sdk.task;

import android.content.Context;
import android.text.TextUtils;

import com.obtatec.account.sdk.core.Assist.HttpTaskCommandAssistInfo;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.db.DaoFactory;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.profile.GetUserProfileParTaskHandler;
import com.obtatec.account.sdk.core.utils.PassKeyUtil;
import com.obtatec.account.sdk.core.vo.httpParVo.profile.GetUserProfileParVo;
import com.obtatec.account.sdk.listener.GetUserProfileListener;
import com.obtatec.account.sdk.utils.LogUtil;
import com.obtatec.account.sdk.vo.AccountInfoMainRowEntity;
import com.obtatec.account.sdk.vo.Md;

import org.json.JSONException;
import org.json.JSONObject;

public class LocalGetUserProfileTask extends GioneeAccountBaseTask {
    private static final String TAG = "GetGioneeTokenTask";
    private GetUserProfileListener mListener;

    public LocalGetUserProfileTask(GetUserProfileListener listener, Context context) {
        super(context);
        mListener = listener;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected String doInBackground(String... params) {
        LogUtil.i(TAG, "doInBackground");
        // params[0] is the app id and params[1] the key of the host account; a missing account
        // yields a null result, which is reported through onError.
        AccountInfoMainRowEntity accountInfo = DaoFactory.getAccountInfoMainDao().getAccountHostInfo(params[1]);
        if (accountInfo == null) {
            return null;
        }

        // The request carries the app id, the account's user key and the decoded passkey.
        GetUserProfileParTaskHandler handler = new GetUserProfileParTaskHandler(
                new HttpTaskCommand(new HttpTaskCommandAssistInfo(),
                        new GetUserProfileParVo(params[0], accountInfo.getU(), PassKeyUtil.decodePasskey(accountInfo.getPk()))));
        return (String) handler.excute();
    }

    @Override
    protected void onPostExecute(String result) {
        LogUtil.i(TAG, "onPostExecute,result=" + result);
        if (!TextUtils.isEmpty(result)){
            try {
                JSONObject jsonObject = new JSONObject(result);
                // A reply without an md object throws JSONException, and the result is reported
                // through onError.
                JSONObject md = jsonObject.getJSONObject("md");
                Integer gnd = 0;
                // Fields missing from md are simply not set on the Md, and missing fields cause no
                // error.
                Md mMd = new Md();
                if (md.has("hap")) {
                    mMd.setHap(md.getString("hap"));
                }
                if (md.has("fim")) {
                    mMd.setFim(md.getString("fim"));
                }
                if (md.has("fam")) {
                    mMd.setFam(md.getString("fam"));
                }
                if (md.has("rem")) {
                    mMd.setRem(md.getString("rem"));
                }
                if (md.has("nim")) {
                    mMd.setNim(md.getString("nim"));
                }
                if (md.has("gnd")) {
                    // gnd is read as an int. A value that cannot be read as a number throws
                    // JSONException, and the whole profile is then reported as an error.
                    mMd.setGnd(md.getInt("gnd"));
                }
                if (md.has("bid")) {
                    mMd.setBid(md.getString("bid"));
                }
                if (md.has("csl")) {
                    mMd.setCsl(md.getString("csl"));
                }
                if (md.has("phm")) {
                    mMd.setPhm(md.getString("phm"));
                }
                if (md.has("qq")) {
                    mMd.setQq(md.getString("qq"));
                }
                if (md.has("adr")) {
                    mMd.setAdr(md.getString("adr"));
                }
                if (md.has("loc")) {
                    mMd.setLoc(md.getString("loc"));
                }
                if (md.has("job")) {
                    mMd.setJob(md.getString("job"));
                }
                if (md.has("edu")) {
                    mMd.setEdu(md.getString("edu"));
                }

                mListener.onComplete(mMd);
            } catch (JSONException e) {
                LogUtil.i(TAG, e.toString());
                mListener.onError(e);
            }
        } else {
            LogUtil.i(TAG, "result is empty");
            // An empty reply has no cause to pass on, so a bare Exception is sent.
            Exception e = new Exception();
            mListener.onError(e);
        }
    }
}
