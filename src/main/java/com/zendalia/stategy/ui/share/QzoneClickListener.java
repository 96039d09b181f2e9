/*
 * Shares the adapter's current content to QQ Zone when its grid cell is clicked. It uses the
 * adapter's text, title, image and URL, and adds one to a Qzone-only counter in the adapter's
 * preferences.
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

//QQ空间分享监听事件
class QzoneClickListener implements View.OnClickListener {
    final ShareAdapter adapter;

    QzoneClickListener(ShareAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (CommonUtils.isNetworkAvailable(adapter.activity)) {
            // Each click builds a new ShareAction and stores it in the adapter, replacing any
            // earlier one.
            adapter.shareAction = new ShareAction(adapter.activity);
            adapter.shareAction.setPlatform(SHARE_MEDIA.QZONE);
            adapter.shareAction.setCallback(adapter.shareListener);
            // A null or empty text is replaced by the title, so the post always carries some body.
            if (!TextUtils.isEmpty(adapter.text))
                adapter.shareAction
                        .withText(adapter.text);
            else
                adapter.shareAction
                        .withText(adapter.title);

            adapter.shareAction.withTitle(adapter.title);
            // Only a null imageUrl switches to the game icon resource.
            if (adapter.imageUrl != null)
                adapter.shareAction.withMedia(new UMImage(adapter.activity,
                        adapter.imageUrl));
            else
                adapter.shareAction.withMedia(new UMImage(adapter.activity,
                        R.drawable.game_icon)); 

            adapter.shareAction.withTargetUrl(adapter.targetUrl);
            //分享到qq空间
            adapter.shareAction.share();

            // The counter is read, incremented and committed right after share() is started, so it
            // counts attempts rather than successful posts; for example, 0 becomes 1.
            adapter.prefsEditor.putInt("hj_Strategy_Statistics_qzone_count", adapter.prefs
                    .getInt("hj_Strategy_Statistics_qzone_count", 0) + 1).commit();
        } else {
            // When offline, the user sees the connection message and the counter is left
            // unchanged.
            ToastUtils.showToast(adapter.activity,
                    adapter.activity.getString(R.string.conect_exception));
        }
    }
}
