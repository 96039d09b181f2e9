/*
 * Saves profile changes by calling setProfileInfo on the interface held by the base task, not
 * through an HTTP handler. doInBackground holds the base task's mLock, waits if
 * mGNAccountInterface is still null, then passes both string arguments and each Md field. The
 * Boolean outcome travels as a string to onPostExecute, which calls onComplete or onError with
 * null.
 */
package com.obtatec.account.sdk.task;

import android.content.Context;

import com.obtatec.account.sdk.listener.SetUserProfileListener;
import com.obtatec.account.sdk.utils.LogUtil;
import com.obtatec.account.sdk.vo.Md;

public class SetUserProfileTask extends GioneeAccountBaseTask {
    private static final String TAG = "GetGioneeTokenTask";
    private SetUserProfileListener mListener;
    private Md mMd;

    public SetUserProfileTask(SetUserProfileListener listener, Context context, Md mdKey) {
        super(context);
        mListener = listener;
        mMd = mdKey;
    }

    @Override
    protected String doInBackground(String... params) {
        LogUtil.i(TAG, "doInBackground");
        synchronized (mLock) {
            // This is an if, not a loop. After one wake-up or an interrupt the call goes ahead
            // even if the interface is still null. The exception that follows is caught and leaves
            // result false.
            if (mGNAccountInterface == null) {
                try {
                    mLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            boolean result = false;
            try {
                // A null gender is sent as -1. All other Md fields are passed as they are, nulls
                // included.
                result = mGNAccountInterface.setProfileInfo(params[0], params[1], mMd.getFim(), mMd.getFam(), mMd.getRem(), mMd.getNim(), mMd.getGnd() == null ? -1 : mMd.getGnd(), mMd.getBid(), mMd.getCsl(), mMd.getPhm(), mMd.getQq(), mMd.getAdr(), mMd.getLoc(), mMd.getJob(), mMd.getEdu());
            } catch (Exception e) {
                LogUtil.e(e);
            } catch (Error e) {
                LogUtil.e(e);
            }
            // Wakes one other thread waiting on mLock before the lock is released.
            mLock.notify();
            return result+"";
        }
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
