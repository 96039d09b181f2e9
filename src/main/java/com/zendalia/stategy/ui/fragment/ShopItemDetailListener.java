/*
 * Builds a Shop_Detail from the clicked shop row's id and title, tags its origin as "shop_list",
 * and passes it to the adapter's openGiftDetail. All other detail fields keep their defaults.
 */
package com.zendalia.stategy.ui.fragment;

import android.view.View;

import com.zendalia.stategy.mode.ShopBean;
import com.zendalia.stategy.mode.Shop_Detail;

class ShopItemDetailListener implements View.OnClickListener {
    final ShopFragment.ShopAdapter listener;
    final ShopBean.ShopList item;

    ShopItemDetailListener(ShopFragment.ShopAdapter listener, ShopBean.ShopList item) {
        this.listener = listener;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Shop_Detail detail = new Shop_Detail();
        detail.gift_id = Integer.valueOf(item.id);
        detail.title = item.title;
        detail.from = "shop_list";

        listener.openGiftDetail(detail);
    }
}
