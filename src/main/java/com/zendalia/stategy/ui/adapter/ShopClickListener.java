/*
 * Row click handler that opens ReplacFragmentActivity with "postion" 33 and a Shop_Detail carrying
 * the gift's id and title under the key "33".
 */
package com.zendalia.stategy.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.zendalia.stategy.mode.MyGiftCodeBean;
import com.zendalia.stategy.mode.Shop_Detail;
import com.zendalia.stategy.ui.activity.ReplacFragmentActivity;

class ShopClickListener implements View.OnClickListener {

	final GiftCodeAdapter adapter;
	final MyGiftCodeBean.MyGiftCodeInfo info;

	ShopClickListener(GiftCodeAdapter giftCodeAdapter,
			MyGiftCodeBean.MyGiftCodeInfo bean) {
		adapter = giftCodeAdapter;
		info = bean;
	}

	@Override
	public void onClick(View v) {
		// Does nothing without an activity, and unlike the other handlers it starts the screen
		// with no fade transition.
		if (adapter.activity != null) {
			Intent intent = new Intent(adapter.activity,
					ReplacFragmentActivity.class);
			Shop_Detail mShop_Detail = new Shop_Detail();
			mShop_Detail.gift_id = info.id;
			mShop_Detail.title = info.title;

			intent.putExtra("postion", 33);
			intent.putExtra("33", mShop_Detail);
			adapter.activity.startActivity(intent);
		}
	}
}
