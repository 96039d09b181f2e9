/*
 * Click handler for one row of GiftListAdapter; it keeps the row's gift and, on click, passes it
 * to the adapter's openGiftDetail.
 */
package com.zendalia.stategy.ui.adapter;

import android.view.View;

import com.zendalia.stategy.mode.GiftInfoBean;

class GiftItemClickListener implements View.OnClickListener {
    final GiftListAdapter adapter;
    final GiftInfoBean.GiftInfo info;

    GiftItemClickListener(GiftListAdapter adapter, GiftInfoBean.GiftInfo info) {
        this.adapter = adapter;
        this.info = info;
    }



    @Override
    public void onClick(View v) {
        adapter.openGiftDetail(info);
    }
}
