/*
 * Renders a home-page section with two fixed image-and-text slots followed by rows built from the
 * remaining items. setDate puts the first two items into the fixed slots and inflates one row per
 * further item into infos_layout. It records every clickable view in itemViews, so a view's index
 * there equals its item's index in data. onClick relies on that match to pass the index and item
 * to the listener. A second listener, if given, handles the title's "more" text.
 */
package com.zendalia.stategy.ui.view.hodler;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.mode.HomepagInfo;
import com.zendalia.stategy.ui.fragment.PagerManger;
import com.zendalia.stategy.util.AppUtils;
import com.zendalia.stategy.util.DateUtils;
import com.netease.onmyoji.gl.wx.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：首页列表自定义listview的viewholder
 * 
 */
public class ListInfoViewHolder extends BaseViewHolder implements
        View.OnClickListener {
    private View rootView;
    private TextView titleMore;
    private ImageView iv_info1;
    private ImageView iv_info2;
    private TextView tv_info1;
    private TextView tv_info2;
    private LinearLayout ll_info1;
    private LinearLayout ll_info2;
    private LinearLayout infos_layout;
    private OnListInfoViewClickListener li;
    /**
     * Click targets in data order: the two fixed slots first, then each generated row.
     */
    private ArrayList<View> itemViews;
    private List<HomepagInfo.HjItemInfo> data;
    private ImageLoader imageLoader;
    private Activity mAc;
    private View.OnClickListener listener;

    public interface OnListInfoViewClickListener {
        public void OnListInfoViewClick(int position, HomepagInfo.HjItemInfo item);
    }

    public ListInfoViewHolder(OnListInfoViewClickListener l,
            View.OnClickListener listener, Activity ac) {
        this.listener = listener;
        this.mAc = ac;
        li = l;
        imageLoader = ImageLoader.getInstance();
        initView();

    }

    private void initView() {
        itemViews = new ArrayList<View>();
        rootView = AppUtils.inflate(R.layout.view_home_list_info);
        titleMore = (TextView) rootView.findViewById(R.id.home_list_title_more);
        // 图文区域
        ll_info1 = (LinearLayout) rootView.findViewById(R.id.ll_homelist_info1);
        ll_info2 = (LinearLayout) rootView.findViewById(R.id.ll_homelist_info2);
        iv_info1 = (ImageView) rootView.findViewById(R.id.iv_home_list_info1);
        tv_info1 = (TextView) rootView.findViewById(R.id.tv_home_list_text1);
        iv_info2 = (ImageView) rootView.findViewById(R.id.iv_home_list_info2);
        tv_info2 = (TextView) rootView.findViewById(R.id.tv_home_list_text2);
        ll_info1.setOnClickListener(this);
        ll_info2.setOnClickListener(this);

        infos_layout = (LinearLayout) rootView
                .findViewById(R.id.ll_list_infos);
        // With no listener, the "more" text gets no click handler.
        if (listener != null) {
            titleMore.setOnClickListener(listener);
        }
    }

    /**
     * Null or empty input leaves the previous content in place. Otherwise the rows and itemViews
     * are rebuilt from scratch, so repeated calls do not pile up duplicate rows.
     */
    public View setDate(List<HomepagInfo.HjItemInfo> d) {
        if (!checkData(d).equals(PagerManger.LoadState.STATE_SUCCESS)) {
            return rootView;
        }
        infos_layout.removeAllViews();
        itemViews.clear();
        // The fixed slots take indexes 0 and 1, matching data items 0 and 1.
        itemViews.add(ll_info1);
        itemViews.add(ll_info2);
        data = d;
        for (int i = 0; i < d.size(); i++) {
            HomepagInfo.HjItemInfo info = d.get(i);
            if (i == 0) {
                // An empty img keeps whatever image the slot already shows, and a load that throws
                // shows the placeholder.
                if (!TextUtils.isEmpty(info.img)) {
                    try {
                        imageLoader.displayImage(info.img, iv_info1);
                    } catch (Exception e) {
                        iv_info1.setImageResource(R.drawable.new_list_page_img_back);
                    }
                }
                tv_info1.setText(info.title);
            } else if (i == 1) {
                if (!TextUtils.isEmpty(info.img)) {
                    try {
                        imageLoader.displayImage(info.img, iv_info2);
                    } catch (Exception e) {
                        iv_info2.setImageResource(R.drawable.new_list_page_img_back);
                    }
                }
                // Items after the second one do not touch the fixed slots, so with one item the
                // second slot keeps its earlier content.
                tv_info2.setText(info.title);
            } else {
                try {
                    View v = AppUtils.inflate(R.layout.list_item);
                    ImageView icon = (ImageView) v
                            .findViewById(R.id.iv_home_list_info_icon);
                    TextView title = (TextView) v
                            .findViewById(R.id.tv_home_list_info_title);
                    TextView content = (TextView) v
                            .findViewById(R.id.tv_home_list_info_content);
                    if (!TextUtils.isEmpty(info.img)) {
                        try {
                            imageLoader.displayImage(info.img, icon);
                        } catch (Exception e) {
                            icon.setImageResource(R.drawable.new_list_page_img_back);
                        }
                    }
                    title.setText(info.title);
                    // mtime is taken as seconds and scaled to milliseconds, so 1500000000 becomes
                    // 1500000000000 before it is formatted as year-month-day.
                    String time = DateUtils.formatDate(
                            info.mtime * 1000L, "yyyy-MM-dd");
                    content.setText("更新时间：" + time);
                    v.setOnClickListener(this);
                    infos_layout.addView(v);
                    itemViews.add(v);
                } catch (Exception e) {
                    TextView v = new TextView(MyApplication.getAppContext());
                    infos_layout.addView(v);
                    itemViews.add(v);
                }

            }
        }
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // A click on the second fixed slot when the list has one item would index past the data;
        // only views in itemViews whose index lies within the data are handled.
        int index = itemViews.indexOf(v);
        if (index >= 0 && data != null && index < data.size()) {
            HomepagInfo.HjItemInfo adapterInfo = data.get(index);
            if (adapterInfo != null) {
                li.OnListInfoViewClick(index, adapterInfo);
            }
        }
    }
}
