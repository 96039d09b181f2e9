/*
 * Opens DetailActivity for one saved article, passing it as the "info" extra, with a fade-in and
 * fade-out transition.
 */
package com.zendalia.stategy.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.zendalia.stategy.mode.HjSaveArticleInfo;
import com.zendalia.stategy.ui.activity.DetailActivity;

class CollectDetailClickListener implements View.OnClickListener {
    final CollectAdapter adapter;
    final HjSaveArticleInfo info;

    CollectDetailClickListener(CollectAdapter adapter, HjSaveArticleInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        if (adapter.activity != null) {
            Intent intent = new Intent(adapter.activity, DetailActivity.class);
            // Nothing opens when the adapter has no activity or the article is null; the intent is
            // built first but only started in the non-null case.
            if (info != null) {
                intent.putExtra("info", info);
                adapter.activity.startActivity(intent);
                adapter.activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }
    }
}
