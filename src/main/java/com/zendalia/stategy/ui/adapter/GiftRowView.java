/*
 * Only groups the row holder; the outer class has no state or methods.
 */
package com.zendalia.stategy.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.netease.onmyoji.gl.wx.R;

/**
 * One gift row (layout gift_item_layout) of the gift page.
 */
class GiftRowView {

    /**
     * The row's views, looked up once and kept in the row's tag.
     */
    static class GiftRowHolder {
        ImageView icon;
        TextView titleView;
        TextView contentView;
        TextView percentView;
        ProgressBar progressBar;
        View sectionView;
        View claimView;

        /**
         * Finds the row's views once per inflated view and caches the holder in the view's tag, so
         * a recycled row skips findViewById. The cast assumes any existing tag is a GiftRowHolder;
         * a view tagged with another type would throw ClassCastException.
         */
        static GiftRowHolder get(View view) {
            GiftRowHolder holder = (GiftRowHolder) view.getTag();
            if (holder == null) {
                holder = new GiftRowHolder();
                holder.icon = (ImageView) view.findViewById(R.id.iv_gift_item_icon);
                holder.titleView = (TextView) view.findViewById(R.id.tv_gift_item_title);
                holder.contentView = (TextView) view.findViewById(R.id.tv_gift_item_content);
                holder.percentView = (TextView) view.findViewById(R.id.tv_gift_item_percent);
                holder.progressBar = (ProgressBar) view.findViewById(R.id.pb_gift_item_progress);
                holder.sectionView = view.findViewById(R.id.ll_gift_item);
                holder.claimView = view.findViewById(R.id.tv_gift_item_lingqu);
                // Without setTag every bind would repeat the seven lookups.
                view.setTag(holder);
            }
            return holder;
        }
    }
}
