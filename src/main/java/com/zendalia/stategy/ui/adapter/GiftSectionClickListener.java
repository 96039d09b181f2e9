/*
 * Click handler for a gift's section area on the gift page; it holds the gift and, on click, asks
 * GiftPageAdapter to open its detail screen.
 */
package com.zendalia.stategy.ui.adapter;

import android.view.View;

import com.zendalia.stategy.mode.GiftInfoBean;

class GiftSectionClickListener implements View.OnClickListener {
    final GiftPageAdapter adapter;
    final GiftInfoBean.GiftInfo info;

    GiftSectionClickListener(GiftPageAdapter adapter, GiftInfoBean.GiftInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        adapter.openGift(info);
    }
}
