/*
 * Lists saved articles as rows showing a title and a time, each with a cancel control that slides
 * the row out and then deletes the article. getView binds each row through a CollectHolder cached
 * in the view tag and attaches a CollectAnimateClickListener and a CollectDetailClickListener. The
 * first starts the single shared slideAnimation with a CollectAnimationListener. That listener's
 * onAnimationEnd removes the article from ArticleStore by id, drops it from items by its bound
 * position, refreshes the list and calls fragment.showEmpty() once items is empty.
 */
package com.zendalia.stategy.ui.adapter;

import android.app.Activity;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendalia.stategy.database.ArticleStore;
import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.mode.HjSaveArticleInfo;
import com.zendalia.stategy.ui.fragment.CollectFragment;
import com.zendalia.stategy.util.DateUtils;
import com.netease.onmyoji.gl.wx.R;

import java.util.ArrayList;

public class CollectAdapter extends BaseAdapter {
    /**
     * Carries the article and the row position captured when its click listener was created during
     * binding.
     */
    class CollectAnimationListener implements Animation.AnimationListener {

        private int position;
        private HjSaveArticleInfo info;

        @Override
        public void onAnimationEnd(Animation arg0) {
            ArticleStore.getInstance(MyApplication.getAppContext()).removeArticle(info.getId());
            // An index equal to the list size is skipped rather than removed, e.g. position 3 in a
            // list now holding 3 items; the store deletion above has already happened by id either
            // way.
            if (position != items.size())
                items.remove(position);
            notifyDataSetChanged();
            // After the last item is removed, the fragment, when one was given, is told to show
            // its empty view.
            if (items.size() == 0) {
                if (fragment != null)
                    fragment.showEmpty();
            }
        }

        @Override
        public void onAnimationRepeat(Animation arg0) {
        }

        @Override
        public void onAnimationStart(Animation arg0) {
        }

        public CollectAnimationListener(HjSaveArticleInfo info, int position) {
            this.position = position;
            this.info = info;
        }
    }

    /**
     * Caches the four view lookups in the row's tag so findViewById runs once per inflated view.
     */
    static class CollectHolder {

        public static CollectHolder getHolder(View view) {
            CollectHolder collectHolder = (CollectHolder) view.getTag();
            if (collectHolder == null) {
                collectHolder = new CollectHolder(view);
                view.setTag(collectHolder);
            }
            return collectHolder;
        }

        LinearLayout layout;
        TextView cancel;
        TextView time;
        TextView title;

        public CollectHolder(View view) {
            this.layout = (LinearLayout) view.findViewById(R.id.ll_collect_layout);
            this.title = (TextView) view.findViewById(R.id.tv_collect_title);
            this.time = (TextView) view.findViewById(R.id.tv_collect_time);
            this.cancel = (TextView) view.findViewById(R.id.tv_collect_cancel);
        }
    }


    Activity activity;
    /**
     * One animation instance is shared by every row, so only one row can slide at a time and each
     * click replaces its listener.
     */
    TranslateAnimation slideAnimation;
    private ArrayList<HjSaveArticleInfo> items;
    private CollectFragment fragment;

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (observer != null)
            super.unregisterDataSetObserver(observer);
    }

    public CollectAdapter(Activity activity, ArrayList<HjSaveArticleInfo> items, CollectFragment fragment) {
        this.activity = activity;
        this.items = items;
        this.fragment = fragment;
        initAnimation();
    }

    private void initAnimation() {
        // Moves the row from its place to one full own width to the left; the vertical offsets
        // stay 0.
        this.slideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, -1.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
        // The article is deleted only when these 500 ms end, through the listener set on the
        // animation.
        this.slideAnimation.setDuration(500L);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            View result = convertView;
            if (convertView == null) {
                result = View.inflate(MyApplication.getAppContext(), R.layout.fragment_collect_item, null);
            }
            CollectHolder holder = CollectHolder.getHolder(result);
            HjSaveArticleInfo info = this.items.get(position);
            holder.title.setText(info.getArticleName());
            // A ctime of 0 shows the fixed text instead of a date. Any other value is formatted as
            // given, without scaling, and binding sets the item's from field to "103" as a side
            // effect.
            if (info.getCtime() != 0) {
                String time = DateUtils.formatDate(Long.valueOf(info.getCtime()), "yyyy-MM-dd HH:mm");
                info.setFrom("103");
                holder.time.setText(time);
            } else {
                holder.time.setText("小编分享");
            }
            // New listeners are created on each bind, so a recycled view always acts on the
            // article and position now bound to it.
            holder.cancel.setOnClickListener(new CollectAnimateClickListener(this, result, info, position));
            holder.layout.setOnClickListener(new CollectDetailClickListener(this, info));
            return result;
        } catch (Exception e) {
            return new TextView(MyApplication.getAppContext());
        }
    }


}
