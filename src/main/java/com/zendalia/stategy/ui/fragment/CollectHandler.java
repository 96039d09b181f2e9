/*
 * Applies collect-page load results on the handler's thread. Only what 0 is acted on; any other
 * code is ignored.
 */
package com.zendalia.stategy.ui.fragment;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

class CollectHandler extends Handler {
    final CollectFragment fragment;

    CollectHandler(CollectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            // 加载网络数据成功
            int mCurrentPager = msg.arg1;
            // arg1 carries the page number and obj the loaded list. The title bar is set up before
            // the articles are shown.
            ArrayList data = (ArrayList) msg.obj;
            fragment.initTitleBar();
            fragment.showArticles(data, mCurrentPager);
        }
    }
}
