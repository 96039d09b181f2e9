/*
 * Uploads the installed-package list and, once the server answers with error code 0, records the
 * sync time and saves the uploaded set as the baseline for the next comparison. The constructor
 * builds the collector and the InstalledAppList that createRequest hands to
 * InstalledAppUploadRequest. onResponse saves that same InstalledAppList's installed set, while
 * onError and onConnectError only log.
 */
package com.zendalia.stategy.content.applist;

import android.content.Context;

import com.zendalia.stategy.content.network.RequestConfig;
import com.zendalia.stategy.content.net.RequestTask;
import com.zendalia.stategy.util.CommonUtils;
import com.zendalia.stategy.util.Logger;

import org.apache.http.HttpResponse;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送安装程序到服务器的处理器 发送完成后保存已发送的app列表
 */
public class SendInstalledAppProcessor extends RequestTask {
    private Context context = null;
    private AppInfoCollector appInfoCollector = null;
    private InstalledAppList installedAppList;

    @Override
    protected RequestConfig createRequest() {
        // The request is built from the same InstalledAppList that onResponse saves. This
        // keeps the saved list matching what was sent.
        InstalledAppUploadRequest ret = new InstalledAppUploadRequest(context,
                installedAppList);
        ret.setAppInfoCollector(appInfoCollector);
        return ret;
    }

    /**
     * TAG is a compile-time constant, so it already holds its value here although it is declared
     * below.
     */
    private Logger logger = Logger.getLogger(TAG);
    private static final String TAG = "HjSendInstalledAppProcessor";
    private static final String ERROR_CODE_KEY = "error_code";

    public SendInstalledAppProcessor(Context context) {
        this.context = context;
        appInfoCollector = new AppInfoCollector(this.context);
        installedAppList = new InstalledAppList(this.context);
    }

    @Override
    public void onResponse(HttpResponse response) {
        try {
            JSONObject jsonObj = new JSONObject(CommonUtils
                    .entityToString(response.getEntity()));
            // getInt throws JSONException when error_code is missing or not a number; that is
            // caught below and neither the time nor the list is saved.
            int errorCode = jsonObj.getInt(ERROR_CODE_KEY);
            boolean success = (errorCode == 0);
            if (success) {
                // After this time is set, a later getNewApps with an empty saved set starts the
                // background scan instead of comparing.
                SyncTimeStore.getInstance(context).setLastSyncTime(
                        System.currentTimeMillis());

                // Saves whatever getNewApps added to this instance's installed set, the same
                // object the request was built from.
                AppListController.getInstance(context).saveAppList(
                        installedAppList.getInstalledPackages2());
            } else {
                logger.warn("not really success!!!maybe network respond error!!!");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onError(HttpResponse response) {
        // The body is read only to be logged; nothing is saved on an error status.
        String up = CommonUtils.entityToString(response.getEntity());
        logger.debug("onErrorReceived. StatusCode = "
                + response.getStatusLine().getStatusCode() + ";errorInfo = "
                + up);
    }

    @Override
    public void onConnectError() {
        logger.debug("onNetworkError");
    }

    @Override
    public void execute() {
        super.execute();

    }
}
