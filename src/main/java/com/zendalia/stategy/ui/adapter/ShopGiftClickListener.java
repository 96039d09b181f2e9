/*
 * Opens ReplacFragmentActivity for a tapped shop gift, copying its game name, icon and rec_game_id
 * into a new Gift_RecommedInfo.
 */
package com.zendalia.stategy.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.zendalia.stategy.mode.Gift_RecommedInfo;
import com.zendalia.stategy.mode.ShopBean;
import com.zendalia.stategy.ui.activity.ReplacFragmentActivity;

class ShopGiftClickListener implements View.OnClickListener {
    final ShopGiftAdapter adapter;
    final ShopBean.RecGiftList gift;

    ShopGiftClickListener(ShopGiftAdapter adapter, ShopBean.RecGiftList gift) {
        this.adapter = adapter;
        this.gift = gift;
    }

    @Override
    public void onClick(View v) {
        // Without an activity the tap is ignored.
        if (this.adapter.activity != null) {
            Intent intent = new Intent(this.adapter.activity, ReplacFragmentActivity.class);
            Gift_RecommedInfo info = new Gift_RecommedInfo();
            info.game_name = this.gift.game_name;
            info.icon = this.gift.icon;
            info.rec_game_id = Integer.valueOf(this.gift.rec_game_id);
            // The info goes under the key "34", which is the same number placed in the "postion"
            // extra, written as text.
            intent.putExtra("postion", 34);
            intent.putExtra("34", info);
            this.adapter.activity.startActivity(intent);
        }
    }
}
