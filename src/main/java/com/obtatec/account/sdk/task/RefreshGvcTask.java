/*
 * Requests a fresh verification payload over HTTP and hands it to the listener as a Bundle.
 * doInBackground stores the handler result in the bundle field instead of returning it, and
 * onPostExecute reads that field. A null bundle, from a failed call or a swallowed exception,
 * leads to onError(null), and any other value leads to onSucess.
 */
package com.obtatec.account.sdk.task;

import android.content.Context;
import android.os.Bundle;

import com.obtatec.account.sdk.core.Assist.HttpTaskCommandAssistInfo;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.RefreshGVCGnHttpTaskHandler;
import com.obtatec.account.sdk.core.vo.httpParVo.RefreshGVCHttpParVo;
import com.obtatec.account.sdk.listener.RefreshGvcListener;

public class RefreshGvcTask extends GioneeAccountBaseTask {
    private static final String TAG = "GetGioneeTokenTask";
    private RefreshGvcListener mListener;

    public RefreshGvcTask(RefreshGvcListener listener, Context context) {
        super(context);
        mListener = listener;
    }

    /**
     * Written on the background thread and read in onPostExecute. It carries the result because
     * doInBackground always returns null.
     */
    Bundle bundle;

    @Override
    public boolean needBind() {
        return false;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            RefreshGVCGnHttpTaskHandler handler = new RefreshGVCGnHttpTaskHandler(
                    new HttpTaskCommand(new HttpTaskCommandAssistInfo(),
                            new RefreshGVCHttpParVo("vtext")));
            bundle = (Bundle) handler.excute();
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // Checked instead of the result argument, which is always null for this task.
        if (bundle == null) {
            mListener.onError(null);
        } else {
            mListener.onSucess(bundle);
        }
    }
}
