/*
 * On click, opens DetailActivity with an article descriptor that points at a fixed web address,
 * not an article id, marked with is_url "1", and fades between screens.
 */
package com.zendalia.stategy.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zendalia.stategy.mode.HjSaveArticleInfo;
import com.zendalia.stategy.ui.activity.DetailActivity;

class GiftPlatformClickListener implements View.OnClickListener {
	final MyGiftCodeFragment fragment;

        GiftPlatformClickListener(final MyGiftCodeFragment fragment) {
	this.fragment=fragment;
    }
        public void onClick(View v) {
            Activity activity = this.fragment.getActivity();
            // getActivity returns null once the fragment is detached, so a click arriving then is
            // ignored.
            if (activity != null) {
                HjSaveArticleInfo url_info = new HjSaveArticleInfo();
                Intent intent_platform = new Intent(activity, DetailActivity.class);
                url_info.setArticleName("礼包平台");
                url_info.setArticle_url("http://portal.example/");
                url_info.setFrom("106");
                url_info.setIs_url("1");
                // The descriptor travels under the "info" key, the same key the image list
                // listener uses when it opens DetailActivity.
                intent_platform.putExtra("info", url_info);
                activity.startActivity(intent_platform);
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }
};
