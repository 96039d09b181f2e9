/*
 * Click handler bound to one gift's claim button; each click asks the owning GiftPageAdapter to
 * open that gift's detail screen through openGift.
 */
package com.zendalia.stategy.ui.adapter;

import android.view.View;

import com.zendalia.stategy.mode.GiftInfoBean;

class GiftClaimClickListener implements View.OnClickListener {
    final GiftPageAdapter adapter;
    final GiftInfoBean.GiftInfo info;

    GiftClaimClickListener(GiftPageAdapter adapter, GiftInfoBean.GiftInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        adapter.openGift(info);
    }
}
