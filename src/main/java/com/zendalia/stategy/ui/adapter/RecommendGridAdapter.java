/*
 * Binds each Gift_RecommedInfo to a shop_gift_item view, reusing ShopGiftAdapter's holder; each
 * row's click listener carries that row's item, so the right info reaches openRecommend.
 */
package com.zendalia.stategy.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zendalia.stategy.mode.Gift_RecommedInfo;
import com.zendalia.stategy.util.AppUtils;
import com.zendalia.stategy.util.ImageLoader2;
import com.netease.onmyoji.gl.wx.R;

import java.util.ArrayList;

/**
 * Grid of recommended games (icon and name) on the gift page; a tap is passed to the listener.
 */
public class RecommendGridAdapter extends BaseAdapter {

    public interface RecommendClickListener {
        void openRecommend(Gift_RecommedInfo info);
    }

    private final ArrayList<Gift_RecommedInfo> items;
    final RecommendClickListener listener;

    public RecommendGridAdapter(ArrayList<Gift_RecommedInfo> items, RecommendClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid asks for no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled view is used as it is; a new one is inflated only when none is passed in.
        if (view == null)
            view = AppUtils.inflate(R.layout.shop_gift_item);
        ShopGiftAdapter.ShopGiftHolder holder = ShopGiftAdapter.ShopGiftHolder.getHolder(view);
        Gift_RecommedInfo info = items.get(position);
        ImageLoader2.displayImage(info.icon, holder.icon);
        holder.name.setText(info.game_name);
        // A new listener on each bind ties the tap to this position's item, not to the one the
        // recycled view showed before.
        holder.layout.setOnClickListener(new GiftRecommendClickListener(this, info));
        return view;
    }
}
