/*
 * Opens the detail screen for a tapped image list entry: title, detail id and ctime are copied
 * from the fragment's items at the clicked position into an HjSaveArticleInfo, which is marked as
 * not a URL and sent to DetailActivity under "info".
 */
package com.zendalia.stategy.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zendalia.stategy.mode.HjSaveArticleInfo;
import com.zendalia.stategy.mode.ImgListBean;
import com.zendalia.stategy.ui.activity.DetailActivity;

class ImgItemClickListener implements AdapterView.OnItemClickListener {
	final ImgListFragment fragment;
        ImgItemClickListener(final ImgListFragment fragment) {
	this.fragment=fragment;
    }
        /**
         * position is used directly as an index into fragment.items, so the list's rows must line
         * up one to one with that list.
         */
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Activity activity = this.fragment.getActivity();
            if (activity != null) {
                Intent intent = new Intent(activity, DetailActivity.class);
		HjSaveArticleInfo info=new HjSaveArticleInfo();
		// The same title fills both the page name and the article name.
		info.setPageName(this.fragment.items.get(position).getTitle());
                info.setArticleName(this.fragment.items.get(position).getTitle());
                info.setId(this.fragment.items.get(position).getDetail_id());
                // is_url "0" together with an id, where the gift platform listener sends "1" with
                // an address instead.
                info.setIs_url("0");
                info.setFrom("101");
		info.setCtime(this.fragment.items.get(position).getCtime());
                intent.putExtra("info", info);
                activity.startActivity(intent);
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }
};
