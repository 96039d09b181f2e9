/*
 * Turns a tap on a row's content area into a Shop_Detail carrying the order's id and title, then
 * hands it to openShopDetail to open ReplacFragmentActivity.
 */
package com.zendalia.stategy.ui.adapter;

import android.view.View;

import com.zendalia.stategy.mode.MyIndentInfo.Child;
import com.zendalia.stategy.mode.Shop_Detail;

class ShopDetailClickListener implements View.OnClickListener {
	final MyIndentAdapter adapter;
	final Child child;
	
	ShopDetailClickListener(MyIndentAdapter a,Child c) {
		adapter = a;
		child = c;
	}
	
	@Override
	public void onClick(View v) {
		Shop_Detail shop = new Shop_Detail();
		shop.gift_id = Integer.valueOf(child.id);
		shop.title = child.title;
		adapter.openShopDetail(shop);
	}
}
