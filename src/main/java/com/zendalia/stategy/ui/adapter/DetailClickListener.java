/*
 * Address-button handler for gifts whose is_download is 2. It wraps the gift's title and
 * game_download_url in an HjSaveArticleInfo marked with from "106" and is_url "1". It then opens
 * DetailActivity with that object under the "info" extra, using a fade transition.
 */
package com.zendalia.stategy.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.zendalia.stategy.mode.HjSaveArticleInfo;
import com.zendalia.stategy.mode.MyGiftCodeBean;
import com.zendalia.stategy.ui.activity.DetailActivity;

class DetailClickListener implements View.OnClickListener {

	final GiftCodeAdapter adapter;
	final MyGiftCodeBean.MyGiftCodeInfo info;

	DetailClickListener(GiftCodeAdapter giftCodeAdapter,
			MyGiftCodeBean.MyGiftCodeInfo bean) {
		adapter = giftCodeAdapter;
		info = bean;
	}

	@Override
	public void onClick(View v) {
		HjSaveArticleInfo item = new HjSaveArticleInfo();
		Intent it = new Intent(adapter.activity, DetailActivity.class);
		item.setArticleName(info.title);
		item.setArticle_url(info.game_download_url);
		item.setFrom("106");
		item.setIs_url("1");
		it.putExtra("info", item);
		adapter.activity.startActivity(it);
		adapter.activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
}
