/*
 * Click handler that asks the adapter to show its download dialog, passing the row's ViewHolder
 * and its AppInfo2 item unchanged.
 */
package com.zendalia.stategy.ui.adapter;

import android.view.View;

import com.zendalia.stategy.content.download.AppInfo2;

class ItemClickListener implements View.OnClickListener {
    final MyIndentAdapter owner;
    final MyIndentAdapter.ViewHolder holder;
    final AppInfo2 item;

    ItemClickListener(MyIndentAdapter adapter, MyIndentAdapter.ViewHolder holder, AppInfo2 item) {
        this.owner = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View arg0) {
        owner.showDownloadDialog(this.holder, this.item);
    }
}
