/*
 * Shows search results as article rows, optionally followed by a hot-games panel, or else a single
 * placeholder row. getCount and getView branch the same way on the sizes of articles and games, so
 * the row count and the layout picked for each position must stay in step. Hot games appear
 * through a HotGameAdapter in a NoScroolGridView, and the optional click listener is attached to
 * the panel's "more" text.
 */
package com.zendalia.stategy.ui.adapter;

import android.app.Activity;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.mode.GameInfoBean;
import com.zendalia.stategy.mode.SearchBean;
import com.zendalia.stategy.ui.view.NoScroolGridView;
import com.zendalia.stategy.util.DateUtils;
import com.zendalia.stategy.util.ImageLoader2;
import com.netease.onmyoji.gl.wx.R;

import java.util.ArrayList;

public class SearchResultAdapter extends BaseAdapter {
    static class SearchResultHolder {
        public static SearchResultHolder getHolder(View view) {
            SearchResultHolder holder = (SearchResultHolder) view.getTag();
            if (holder == null) {
                holder = new SearchResultHolder(view);
                view.setTag(holder);

            }
            return holder;
        }

        public TextView content;
        public ImageView icon;
        public TextView title;

        public SearchResultHolder(View view) {
            this.icon = (ImageView) view.findViewById(R.id.iv_home_list_info_icon);
            this.title = (TextView) view.findViewById(R.id.tv_home_list_info_title);
            this.content = (TextView) view.findViewById(R.id.tv_home_list_info_content);
        }
    }

    private Activity activity;
    private ArrayList<SearchBean.SearchArticleInfo> articles;
    private View.OnClickListener clickListener;
    private ArrayList<GameInfoBean> games;


    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (observer != null)
            super.unregisterDataSetObserver(observer);
    }

    public SearchResultAdapter(Activity activity, ArrayList<SearchBean.SearchArticleInfo> articles, ArrayList<GameInfoBean> games, View.OnClickListener clickListener) {
        this.activity = activity;
        this.articles = articles;
        this.games = games;
        this.clickListener = clickListener;
    }

    /**
     * Worked cases: 0 articles and 4 games give 1 (the hot-games panel only); 0 and 0 give 1 (the
     * no-results layout); 5 and 4 give 6, with the panel at position 5; 5 and 0 give 5.
     */
    @Override
    public int getCount() {
        if (articles.size() == 0 && games.size() > 0)
            return 1;
        if (articles.size() <= 0)
            return 1;
        if (games.size() > 0)
            return articles.size() + 1;
        return articles.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position, so callers can't get items through the adapter.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        try {
            // Each branch inflates a new view and never uses convertView, so getHolder always
            // builds a fresh holder.
            if (articles.size() == 0 && games.size() > 0) {
                view = View.inflate(MyApplication.getAppContext(), R.layout.search_none_layout, null);
                TextView moerTextView = (TextView) view.findViewById(R.id.tv_search_hot_game_more);
                NoScroolGridView gridView = (NoScroolGridView) view.findViewById(R.id.gv_search_hot_game);
                if (clickListener != null)
                    moerTextView.setOnClickListener(clickListener);
                gridView.setSelector(android.R.color.transparent);
                gridView.setAdapter(new HotGameAdapter(activity, games, 1));
                return view;
            }

            if (articles.size() > 0) {
                view = View.inflate(MyApplication.getAppContext(), R.layout.list_item, null);
                // The position just after the last article is the panel row, but only when games
                // exist; the list_item inflated just above is then discarded.
                if (position == articles.size() && games.size() > 0) {
                    view = View.inflate(MyApplication.getAppContext(), R.layout.view_hot_game_layout, null);
                    TextView moerTextView = (TextView) view.findViewById(R.id.home_hot_game_more);
                    NoScroolGridView gridView = (NoScroolGridView) view.findViewById(R.id.gv_home_hot_game);
                    if (clickListener != null)
                        moerTextView.setOnClickListener(clickListener);
                    gridView.setSelector(android.R.color.transparent);
                    gridView.setAdapter(new HotGameAdapter(activity, games, 1));
                    return view;
                } else {
                    SearchResultHolder holder = SearchResultHolder.getHolder(view);
                    SearchBean.SearchArticleInfo info = articles.get(position);
                    // A null article returns the unbound list_item layout.
                    if (info != null) {
                        try {
                            ImageLoader.getInstance().displayImage(info.image_url, holder.icon, ImageLoader2.defaultOptions);
                        } catch (Exception e) {
                            holder.icon.setImageResource(R.drawable.new_list_page_img_back);
                        }
                        holder.title.setText(info.title);
                        // Without a description the update time is shown. ctime is multiplied by
                        // 1000 before formatting, e.g. 86400 becomes 86400000.
                        if (TextUtils.isEmpty(info.description)) {
                            long time = info.ctime * 1000L;
                            holder.content.setText("更新时间：" + DateUtils.formatDate(Long.valueOf(time), "yyyy-MM-dd"));
                        } else {
                            holder.content.setText(info.description);
                        }
                        return view;
                    }
                    return view;
                }
            }

            // Reached only when both lists are empty.
            view = View.inflate(MyApplication.getAppContext(), R.layout.search_no_game_and_artivle, null);
            return view;
        } catch (Exception e1) {
            view = new TextView(MyApplication.getAppContext());
            return view;
        }
    }

}
