/*
 * Sends the profile changes held in an Md for the host account and reports success or failure.
 * doInBackground looks up the account and builds the request from the app id, user key and decoded
 * passkey. It attaches the Md, runs the handler, and passes the Boolean outcome to onPostExecute
 * as the string true or false.
 */
package com.obtatec.account.sdk.task;

import android.content.Context;

import com.obtatec.account.sdk.core.Assist.HttpTaskCommandAssistInfo;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.db.DaoFactory;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.profile.SetUserPropertiesTaskHandler;
import com.obtatec.account.sdk.core.utils.PassKeyUtil;
import com.obtatec.account.sdk.core.vo.httpParVo.profile.SetUserPropertiesParVo;
import com.obtatec.account.sdk.listener.SetUserProfileListener;
import com.obtatec.account.sdk.utils.LogUtil;
import com.obtatec.account.sdk.vo.AccountInfoMainRowEntity;
import com.obtatec.account.sdk.vo.Md;

public class LocalSetUserProfileTask extends GioneeAccountBaseTask {
    private static final String TAG = "GetGioneeTokenTask";
    private SetUserProfileListener mListener;
    private Md mMd;

    public LocalSetUserProfileTask(SetUserProfileListener listener, Context context, Md mdKey) {
        super(context);
        mListener = listener;
        mMd = mdKey;
    }

    @Override
    protected String doInBackground(String... params) {
        LogUtil.i(TAG, "doInBackground");
        // Any exception leaves this false, including one from a missing account row or from
        // unboxing a null handler result. The listener then sees only onError(null), with no
        // cause.
        boolean result = false;
        try {
            // params[0] is the app id and params[1] selects the host account, as in the profile
            // read task.
            AccountInfoMainRowEntity accountInfo = DaoFactory.getAccountInfoMainDao().getAccountHostInfo(params[1]);

            SetUserPropertiesParVo parVo = new SetUserPropertiesParVo(params[0], accountInfo.getU(), PassKeyUtil.decodePasskey(accountInfo.getPk()));
            parVo.setMd(mMd);

            SetUserPropertiesTaskHandler handler = new SetUserPropertiesTaskHandler(
                    new HttpTaskCommand(new HttpTaskCommandAssistInfo(), parVo));
            result = (Boolean) handler.excute();
        } catch (Exception e) {
        }
        return result+"";
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        LogUtil.i(TAG, "onPostExecute,result=" + result);
        if(Boolean.parseBoolean(result)){
            mListener.onComplete(null);
        }else {
            mListener.onError(null);
        }
    }
}
