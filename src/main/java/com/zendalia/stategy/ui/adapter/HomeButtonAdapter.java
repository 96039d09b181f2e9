/*
 * Shows one image per homepage item and forwards taps to an optional HomeButtonItemListener.
 * getView reuses or inflates the view and takes the HomeButtonHolder cached in its tag. It then
 * attaches a HomeButtonClickListener carrying the item and loads info.image_url into the icon.
 */
package com.zendalia.stategy.ui.adapter;

import android.app.Activity;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.mode.HomepagInfo;
import com.zendalia.stategy.util.ImageLoader2;
import com.netease.onmyoji.gl.wx.R;

import java.util.ArrayList;

public class HomeButtonAdapter extends BaseAdapter {
    /**
     * Caches the icon lookup in the view's tag so findViewById runs once per inflated view.
     */
    static class HomeButtonHolder {

        public static HomeButtonHolder getHolder(View view) {
            HomeButtonHolder holder = (HomeButtonHolder) view.getTag();
            if (holder == null) {
                holder = new HomeButtonHolder(view);
                view.setTag(holder);
            }
            return holder;
        }

        ImageView icon;

        public HomeButtonHolder(View view) {
            this.icon = (ImageView) view.findViewById(R.id.iv_home_button_image);
        }
    }
    private ArrayList<HomepagInfo.HjItemInfo> items;
    /**
     * Package-private so HomeButtonClickListener can read it at click time; it may be null.
     */
    HomeButtonItemListener listener;
    private Activity activity;

    public interface HomeButtonItemListener {
        void onItemClick(HomepagInfo.HjItemInfo item);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (observer != null)
            super.unregisterDataSetObserver(observer);

    }

    public HomeButtonAdapter(ArrayList<HomepagInfo.HjItemInfo> items, HomeButtonItemListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // items must be non-null here, because getCount, unlike getView, has no try block around
        // it.
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        try {
            if (convertView == null) {
                view = View.inflate(MyApplication.getAppContext(), R.layout.home_button_image, null);
            } else {
                view = convertView;
            }
            HomeButtonHolder holder = HomeButtonHolder.getHolder(view);
            HomepagInfo.HjItemInfo info = items.get(position);
            // A new click listener is set on each bind, so a recycled view always reports the item
            // now bound to it.
            holder.icon.setOnClickListener(new HomeButtonClickListener(this, info));
            try {
                ImageLoader2.displayImage(info.image_url, holder.icon);
            } catch (Exception e) {
                holder.icon.setImageResource(R.drawable.new_list_page_img_back);
            }
        } catch (Exception e1) {
            view = new TextView(MyApplication.getAppContext());
        }
        return view;
    }


}
