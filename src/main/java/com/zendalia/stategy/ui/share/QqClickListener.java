/*
 * Shares the adapter's current content to a QQ friend when its grid cell is clicked. It builds a
 * ShareAction from the adapter's fields and counts each attempt in the adapter's preferences.
 */
package com.zendalia.stategy.ui.share;

import android.text.TextUtils;
import android.view.View;

import com.zendalia.stategy.util.CommonUtils;
import com.zendalia.stategy.util.ToastUtils;
import com.netease.onmyoji.gl.wx.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

//QQ好友分享监听事件
class QqClickListener implements View.OnClickListener {
    final ShareAdapter adapter;

    QqClickListener(ShareAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (CommonUtils.isNetworkAvailable(adapter.activity)) {
            // A fresh ShareAction on every click keeps settings from an earlier share from
            // carrying over; it replaces the adapter's shared field.
            adapter.shareAction = new ShareAction(adapter.activity);
            adapter.shareAction.setPlatform(SHARE_MEDIA.QQ);
            adapter.shareAction.setCallback(adapter.shareListener);
            // When text is null or empty, the title is used as the message body.
            if (!TextUtils.isEmpty(adapter.text))
                adapter.shareAction
                        .withText(adapter.text);
            else
                adapter.shareAction
                        .withText(adapter.title);

            adapter.shareAction.withTitle(adapter.title);
            // Only null falls back to the bundled game icon; an empty string is still passed on as
            // an image URL.
            if (adapter.imageUrl != null)
                adapter.shareAction.withMedia(new UMImage(adapter.activity,
                        adapter.imageUrl));
            else
                adapter.shareAction.withMedia(new UMImage(adapter.activity,
                        R.drawable.game_icon)); 

            adapter.shareAction.withTargetUrl(adapter.targetUrl);
            //分享到qq好友
            adapter.shareAction.share();

            // The count grows as soon as share() is started, before any result arrives, so
            // cancelled and failed shares are counted too. For example, a stored 4 becomes 5.
            adapter.prefsEditor.putInt("hj_Strategy_Statistics_qq_count", adapter.prefs
                    .getInt("hj_Strategy_Statistics_qq_count", 0) + 1).commit();
        } else {
            // Without a network connection, only a toast is shown: nothing is shared and nothing
            // is counted.
            ToastUtils.showToast(adapter.activity,
                    adapter.activity.getString(R.string.conect_exception));
        }

    }
}
