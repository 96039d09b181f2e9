/*
 * Home-list item handler that does nothing unless the item and its apk_type_id are non-null.
 * Otherwise it opens one of two screens with a fade transition, chosen by is_list.
 */
package com.zendalia.stategy.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.zendalia.stategy.mode.HjSaveArticleInfo;
import com.zendalia.stategy.mode.HomepagInfo;
import com.zendalia.stategy.ui.activity.DetailActivity;
import com.zendalia.stategy.ui.activity.ReplacFragmentActivity;

class HomeItemClickListener implements View.OnClickListener {

	final HomepageAdapter adapter;
	final HomepagInfo.HjItemInfo item;

	HomeItemClickListener(HomepageAdapter homepageAdapter, HomepagInfo.HjItemInfo hjItemInfo) {
		adapter = homepageAdapter;
		item = hjItemInfo;
	}

	@Override
	public void onClick(View v) {
		if (item != null && item.apk_type_id != null) {
			if (item.is_list == 0) {
				// When is_list is 0 the title is passed twice, from is "101", and is_url is turned
				// into a string.
				HjSaveArticleInfo info = new HjSaveArticleInfo(item.detail_id,
						item.title, item.ctime, item.title, "101",
						(item.is_url) + "", item.url);
				Intent i = new Intent(adapter.activity, DetailActivity.class);
				i.putExtra("info", info);
				adapter.activity.startActivity(i);
				adapter.activity.overridePendingTransition(
						android.R.anim.fade_in, android.R.anim.fade_out);
			} else {
				Intent intent = new Intent(adapter.activity,
						ReplacFragmentActivity.class);
				// Any other is_list sets "postion" to 32 and stores the item under the key "32",
				// the same number as a string.
				intent.putExtra("postion", 32);
				intent.putExtra(32 + "", item);
				adapter.activity.startActivity(intent);
				adapter.activity.overridePendingTransition(
						android.R.anim.fade_in, android.R.anim.fade_out);
			}
		}
	}
}
