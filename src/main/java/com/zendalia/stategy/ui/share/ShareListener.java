/*
 * Handles Umeng share results for the panel. On cancel or error it shows a toast naming the
 * platform. On success it broadcasts a notice carrying the int 2 and shows a success toast. Every
 * outcome then dismisses the adapter's dialog.
 */
package com.zendalia.stategy.ui.share;

import android.content.Intent;
import android.widget.Toast;

import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.util.ToastUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

//实现分享操作监听事件
class ShareListener implements UMShareListener {
    final ShareAdapter adapter;

    ShareListener(ShareAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        Toast.makeText(adapter.activity, platform + " 分享取消了",
                Toast.LENGTH_SHORT).show();
        adapter.dialog.dismiss();
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        Toast.makeText(adapter.activity, platform + " 分享失败啦",
                Toast.LENGTH_SHORT).show();
        adapter.dialog.dismiss();
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        //通知MeFragment分享成功
        Intent intent = new Intent();
        // The action and the extra key are both the MeFragment class-name string; the extra value
        // is the int 2.
        intent.setAction("com.zendalia.stategy.ui.fragment.MeFragment");
        intent.putExtra("com.zendalia.stategy.ui.fragment.MeFragment",
                2);
        // The broadcast and the toast go through the application context, not the activity.
        MyApplication.getAppContext().sendBroadcast(intent);
        ToastUtils.showToast(MyApplication.getAppContext(),
                        "分享成功");
        adapter.dialog.dismiss();
    }
}
