/*
 * Lists recommended shop gifts as icon-and-name rows, each opening that gift's page on tap.
 * getView inflates a row only when no recycled view is given and binds it through a ShopGiftHolder
 * cached in the view tag. It then attaches a ShopGiftClickListener, which reads this adapter's
 * activity.
 */
package com.zendalia.stategy.ui.adapter;

import android.app.Activity;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendalia.stategy.mode.ShopBean;
import com.zendalia.stategy.util.AppUtils;
import com.zendalia.stategy.util.ImageLoader2;
import com.netease.onmyoji.gl.wx.R;

import java.util.ArrayList;

public class ShopGiftAdapter extends BaseAdapter {
    /**
     * Package-private so ShopGiftClickListener can start activities from it; a null value makes
     * taps do nothing.
     */
    Activity activity;
    private ArrayList<ShopBean.RecGiftList> items;

    static class ShopGiftHolder {

        public static ShopGiftHolder getHolder(View view) {
            ShopGiftHolder localShopGiftHolder = (ShopGiftHolder) view.getTag();
            if (localShopGiftHolder == null) {
                localShopGiftHolder = new ShopGiftHolder(view);
                view.setTag(localShopGiftHolder);
            }
            return localShopGiftHolder;
        }

        ImageView icon;
        LinearLayout layout;
        TextView name;

        public ShopGiftHolder(View view) {
            this.layout = (LinearLayout) view.findViewById(R.id.ll_shop_gift_item);
            this.icon = (ImageView) view.findViewById(R.id.iv_shop_gift_item);
            this.name = (TextView) view.findViewById(R.id.tv_shop_gift_item);
        }
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (observer != null)
            super.unregisterDataSetObserver(observer);

    }

    public ShopGiftAdapter(View.OnClickListener listener) {
    }

    public ShopGiftAdapter(Activity activity, ArrayList<ShopBean.RecGiftList> items) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the gift.
        return Integer.valueOf(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View result = convertView;
        // Unlike the other adapters here, getView has no try/catch, so an inflate or binding error
        // propagates to the caller.
        if (result == null)
            result = AppUtils.inflate(R.layout.shop_gift_item);
        ShopGiftHolder holder = ShopGiftHolder.getHolder(result);
        ShopBean.RecGiftList gift = this.items.get(position);
        // With a null gift nothing is rebound, so a recycled view keeps the icon, name and click
        // listener of the row it showed before.
        if (gift != null) {
            ImageLoader2.displayImage(gift.icon, holder.icon);
            holder.name.setText(gift.game_name);
            holder.layout.setOnClickListener(new ShopGiftClickListener(this, gift));
        }
        return result;
    }
}
