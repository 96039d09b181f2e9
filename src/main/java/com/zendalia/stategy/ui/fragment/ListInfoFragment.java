/*
 * Shows one tag's paginated article list in a pull-to-refresh list and mixes native ads into the
 * rows. createContentView reads the tag and type id from the arguments, builds the list and its
 * caching adapter, and requests ads only when the "initad" preference is 1. Each response is
 * parsed into a ListInfo. handleListInfo then replaces or extends the shared items list, splices
 * held ad responses in at fixed offsets and notifies the adapter. Pulling down sets page back to 1
 * and calls reload; pulling up increments page first, so page always describes the data the next
 * response is added to.
 */
package com.zendalia.stategy.ui.fragment;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zendalia.sdk.ad.ssp_sdk.HjAdManager;
import com.zendalia.sdk.ad.ssp_sdk.HjNativeAd;
import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.mode.HomepagInfo;
import com.zendalia.stategy.mode.ListInfo;
import com.zendalia.stategy.ui.activity.DetailActivity;
import com.zendalia.stategy.ui.pulltorefresh.library.PullToRefreshBase;
import com.zendalia.stategy.ui.pulltorefresh.library.PullToRefreshListView;
import com.zendalia.stategy.ui.view.RatioImageView;
import com.zendalia.stategy.util.ApiUrls;
import com.zendalia.stategy.util.AppConfig;
import com.zendalia.stategy.util.AppUtils;
import com.zendalia.stategy.util.DateUtils;
import com.zendalia.stategy.util.ImageLoader2;
import com.zendalia.stategy.util.PrefsHelper;
import com.injector.core.ViewInjector;
import com.injector.core.view.annotation.ViewInject;
import com.netease.onmyoji.gl.wx.R;

import java.util.ArrayList;
import java.util.List;

public class ListInfoFragment extends AbsNetFragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView> {
    /**
     * Rows requested per page; it is the last argument formatted into the list URL.
     */
    private static final int PAGE_SIZE = 10;
    PullToRefreshListView listView;
    /**
     * Ad responses available for insertion. createContentView sets it to an empty list, and
     * handleListInfo splices ads only while it holds at least one.
     */
    List<HjNativeAd.NativeResponse> adResponses;
    public ListInfoAdapter adapter;
    /**
     * One-based page number. A value of 1 makes the next response replace items instead of
     * appending to them.
     */
    private int page = 1;
    private String tag;
    private String apkTypeId;
    private boolean hasMore;
    /**
     * Layout style taken from the last response; it stays -1 until one arrives. getView fills the
     * title and date text only when the style is 2.
     */
    private int listStyle = -1;
    /**
     * Adapter data shared by getView, onItemClick and insertAds. It holds both HjItemInfo articles
     * and NativeResponse ads, so every reader checks the type before using an entry.
     */
    ArrayList<Object> items = new ArrayList<>();
    private HjNativeAd nativeAd;
    /**
     * Set once any page returns at least one article; nothing in this class clears it.
     */
    private boolean hasItems = false;

    /**
     * Caches one inflated view per position and ignores convertView, so rows are never recycled.
     * The cache is cleared whenever the data set changes, so views are rebuilt for the new items.
     */
    private class ListInfoAdapter extends BaseAdapter {
        private SparseArray<View> viewCache = new SparseArray<>();

        @Override
        public void notifyDataSetChanged() {
            // Cached views are dropped before observers hear of the change, so the getView calls
            // that follow build rows for each position's current item. Positions shift whenever
            // ads are inserted or the list is cleared.
            viewCache.clear();
            super.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            // android.database.Observable rejects a null observer with IllegalArgumentException,
            // so a null observer is ignored here instead.
            if (observer != null)
                super.unregisterDataSetObserver(observer);
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the row object; onItemClick reads items directly
            // instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder view_holder = null;
            // The position indexes items directly, so getCount and items must stay in step. items
            // changes only ahead of a notifyDataSetChanged call, which also empties the cache.
            Object item = items.get(position);
            if (item instanceof HomepagInfo.HjItemInfo) {
                HomepagInfo.HjItemInfo info = (HomepagInfo.HjItemInfo) item;
                view = viewCache.get(position);
                if (view == null) {
                    view = AppUtils.inflate(R.layout.list_item);
                    view_holder = new ViewHolder();
                    ViewInjector.inject(view_holder, view);
                    view.setTag(view_holder);
                    // If the image loader throws, the row shows the placeholder drawable instead
                    // of failing as a whole.
                    try {
                        ImageLoader2.displayImage(info.image_url, view_holder.icon);
                    } catch (Exception e) {
                        view_holder.icon.setImageResource(R.drawable.new_list_page_img_back);
                    }
                    // For any other style the row shows only the image, with the layout's default
                    // text.
                    if (listStyle == 2) {
                        view_holder.title.setText(info.title);
                        // ctime is in seconds. The long literal makes the multiplication 64-bit;
                        // for example, 1,700,000,000 × 1000 would overflow an int.
                        view_holder.content.setText("更新时间： " + DateUtils.formatDate(info.ctime * 1000L, "yyyy-MM-dd"));
                    }
                    viewCache.put(position, view);
                }
            } else {
                view = viewCache.get(position);
                if (view == null) {
                    // Any entry that is not an article is treated as an ad response. Binding runs
                    // once per cached view, so the impression is recorded when the row is first
                    // built.
                    view = AppUtils.inflate(R.layout.advertisement_layout);
                    HjNativeAd.NativeResponse nativeResponse = (HjNativeAd.NativeResponse) item;
                    bindAdView(nativeResponse, view);
                    viewCache.put(position, view);
                }
            }
            return view;
        }

        class ViewHolder {
            @ViewInject(id = R.id.iv_home_list_info_icon)
            ImageView icon;
            @ViewInject(id = R.id.tv_home_list_info_title)
            TextView title;
            @ViewInject(id = R.id.tv_home_list_info_content)
            TextView content;
        }
    }

    @Override
    protected Object parseResponse(String json) {
        return parseInfo(json);
    }

    @Override
    protected void showResult(Object info) {
        // The cast depends on parseResponse producing a ListInfo; handleListInfo also accepts
        // null.
        handleListInfo((ListInfo) info);
    }

    @Override
    protected View createContentView() {
        try {
            // The arguments are optional. Without them, tag and apkTypeId stay null, and
            // String.format writes them into the URL as the text "null".
            Bundle bundle = getArguments();
            Log.e("Main", "获取bundel");
            if (bundle != null) {
                tag = bundle.getString("tag");
                apkTypeId = bundle.getString("apk_type_id");
            }
            listView = new PullToRefreshListView(getActivity());
            adResponses = new ArrayList<>();
            listView.setOnRefreshListener(this);
            listView.setOnItemClickListener(this);
            adapter = new ListInfoAdapter();
            // BOTH lets the user pull from the top to refresh and from the bottom to load the next
            // page; both gestures arrive in onRefresh.
            listView.setMode(PullToRefreshBase.Mode.BOTH);
            listView.setAdapter(adapter);
            ListView plist = listView.getRefreshableView();
            // Rows are separated by transparent 5 dp gaps.
            plist.setDivider(AppUtils.getDrawable(R.color.lucency));
            plist.setDividerHeight(AppUtils.dpToPx(5));
            // Ads are requested only when this preference is exactly 1. With the default 0,
            // adResponses stays empty and no ads are spliced in.
            if (PrefsHelper.getInt("initad", 0) == 1) {
                loadNativeAd();
            }
        } catch (Exception e) {
            return new TextView(MyApplication.getAppContext());
        }
        return listView;
    }

    private void loadNativeAd() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            nativeAd = new HjNativeAd(activity, AppConfig.NATIVE_AD_ID);
            if (nativeAd != null) {
                // The listener is given this fragment, which is the route by which ad results can
                // reach it.
                HjAdManager.reqNativeAd(nativeAd, new ListInfoAdListener(this));
            }
        }
    }

    @Override
    protected String getUrl() {
        // The argument order must match the URL template: type id, tag, page, then page size. For
        // example, the first pull-up after the initial load formats page 2 with size 10.
        return String.format(ApiUrls.LIST_INFO_URL, apkTypeId, tag, page, PAGE_SIZE);
    }

    protected ListInfo parseInfo(String result) {
        Gson gson = new Gson();
        return gson.fromJson(result, ListInfo.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    protected void handleListInfo(ListInfo info) {
        if (info != null) {
            // A has_more above zero means another page exists. Otherwise the footer is disabled,
            // so a later pull-up takes the no-more branch in onRefresh instead of fetching.
            hasMore = info.has_more > 0;
            if (!hasMore) {
                listView.setFooterEnabled(false);
            }
            listStyle = info.list_style;
            ArrayList<HomepagInfo.HjItemInfo> list = info.list;
            // On the first page, old rows (articles and ads) are dropped and the adapter is
            // notified at once, so an empty refresh still clears the list.
            if (page == 1) {
                items.clear();
                adapter.notifyDataSetChanged();
            }
            if (list == null || list.size() == 0) {
                setRefreshing(true);
                listView.onRefreshComplete();
            } else {
                hasItems = true;
                items.addAll(list);
                // Ads are spliced in only after the new articles are appended, because insertAds
                // chooses positions from the combined size.
                if (adResponses != null && !adResponses.isEmpty()) {
                    int size = adResponses.size();
                    Log.e("Main","返回了几条 = "+adResponses.size());
                    insertAds(size);
                }
                adapter.notifyDataSetChanged();
                listView.onRefreshComplete();
            }
        } else {
            listView.onRefreshComplete();
        }
    }

    /**
     * Puts ads at fixed indexes that depend on page and on the total item count. On page 1, ad 0
     * goes to index 5 and ad 1 to index 11; on page 2, ad 2 goes to 17 and ad 3 to 23. Example:
     * page 1 returns 12 articles and two ads are held. Ad 0 at index 5 makes 13 items, then ad 1
     * at index 11 lands after the tenth article, making 14.
     */
    private void insertAds(int size) {
        if (page == 1) {
            // With 5 to 9 articles only the first ad fits. Fewer than 5 items, or 17 or more, get
            // no ads on page 1.
            if (items.size() >= 5 && items.size() < 10) {
                if (size > 0) {
                    items.add(5, adResponses.get(0));
                }
            } else if (items.size() >= 10 && items.size() < 17) {
                if (size > 0) {
                    // size is already at least 1 here, so this branch means exactly one ad.
                    if (size >= 1 && size < 2) {
                        items.add(5, adResponses.get(0));
                    } else if (size >= 2) {
                        items.add(5, adResponses.get(0));
                        items.add(11, adResponses.get(1));
                    }
                }
            }
        }
        if (page == 2) {
            // items now holds page 1 with its ads plus page 2. For example, 12 + 10 = 22 falls in
            // this range, so only ad 2 is added at index 17, even when four ads are held.
            if (items.size() >= 17 && items.size() < 23) {
                if (size > 0) {
                    if (size >= 3) {
                        items.add(17, adResponses.get(2));
                    }
                }
            } else if (items.size() >= 23) {
                if (size > 0) {
                    if (size >= 3 && size < 4) {
                        items.add(17, adResponses.get(2));
                    }
                    if (size >= 4) {
                        items.add(17, adResponses.get(2));
                        items.add(23, adResponses.get(3));
                    }
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position is one more than the items index; the code assumes one row comes
        // before the first item in the refreshable list.
        Object item = items.get(position - 1);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            //listInfo
            if (item instanceof HomepagInfo.HjItemInfo) {
                DetailActivity.start(activity, (HomepagInfo.HjItemInfo) item, "101");
            }
            //Ad
            if (item instanceof HjNativeAd.NativeResponse) {
                HjNativeAd.NativeResponse nativeResponse = (HjNativeAd.NativeResponse) item;
                if (nativeResponse != null) {
                    // Ad taps are passed to the SDK together with the tapped row's view.
                    nativeResponse.handleClick(view);
                }
            }
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
            if (refreshView.isFooterEnabled()) {
                page++;
                reload();
            } else {
                // When no more pages exist, the refresh indicator stays up for one second, then
                // ListInfoNoMoreRunnable runs with this fragment.
                AppUtils.postDelayed(new ListInfoNoMoreRunnable(this), 1000);
            }
        } else if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
            if (refreshView.isHeaderEnabled()) {
                // Page ends at 1, so handleListInfo clears items on the next response. Re-enabling
                // the footer allows paging again after an earlier response reported the last page.
                page = 0;
                page++;
                listView.setFooterEnabled(true);
                reload();
            } else {
                refreshView.onRefreshComplete();
            }
        }
    }

    /**
     * Fills an inflated ad row according to the ad's type: 1 shows three images, 2 one image with
     * text, and 3 one large image. Each branch makes only its own section visible, and any other
     * type leaves the view unbound. The impression is recorded inside each branch, after its data
     * is bound.
     */
    protected void bindAdView(HjNativeAd.NativeResponse nativeResponse, View view) {
        if (nativeResponse != null && view != null) {
            Log.e("Main","刷新广告");
            switch (nativeResponse.getType()) {
                case 1://多图
                    Log.e("Main","组图");
                    LinearLayout ll_adver_group_images = (LinearLayout) view.findViewById(R.id.ll_adver_group_images);
                    Log.e("Main","组图布局 = "+ll_adver_group_images);
                    if (ll_adver_group_images != null) {
                        ll_adver_group_images.setVisibility(View.VISIBLE);
                        Log.e("Main","组图布局 不为空显示了");
                        RatioImageView ratio1 = (RatioImageView) view.findViewById(R.id.iv_adver_group_images_image1);
                        // Each image takes the ad's width-to-height ratio; for example, 640×320
                        // gives 2.0. The check skips zero or negative sizes, which would produce
                        // an infinite or NaN ratio.
                        if (nativeResponse.getW() > 0 && nativeResponse.getH() > 0) {
                            ratio1.setRatio((float) nativeResponse.getW() / nativeResponse.getH());
                        }

                        RatioImageView ratio2 = (RatioImageView) view.findViewById(R.id.iv_adver_group_images_image2);
                        if (nativeResponse.getW() > 0 && nativeResponse.getH() > 0) {
                            ratio2.setRatio((float) nativeResponse.getW() / nativeResponse.getH());
                        }

                        RatioImageView ratio3 = (RatioImageView) view.findViewById(R.id.iv_adver_group_images_image3);
                        if (nativeResponse.getW() > 0 && nativeResponse.getH() > 0) {
                            ratio3.setRatio((float) nativeResponse.getW() / nativeResponse.getH());
                        }
                        //绑定数据
                        nativeResponse.bindingTitle(R.id.tv_adver_group_images_title);
                        nativeResponse.bindingSource(R.id.tv_adver_group_images_source);
                        // The three image views receive the ad's images in the order of the ids
                        // given.
                        nativeResponse.bindingImgurl(R.id.iv_adver_group_images_image1, R.id.iv_adver_group_images_image2, R.id.iv_adver_group_images_image3);
                        nativeResponse.recordImpression(view);
                    }
                    break;
                case 2://小图
                    Log.e("Main","小图");
                    LinearLayout ll_adver_image_text = (LinearLayout) view.findViewById(R.id.ll_adver_image_text);
                    if (ll_adver_image_text != null) {
                        ll_adver_image_text.setVisibility(View.VISIBLE);
                        //是否显示下载标签
                        TextView tv_adver_image_text_image_download = (TextView) view.findViewById(R.id.tv_adver_image_text_image_download);
                        // The download tag is shown only for app-download ads.
                        tv_adver_image_text_image_download.setVisibility(nativeResponse.isDownloadApp() ? View.VISIBLE : View.GONE);

                        RatioImageView iv_adver_image_text_image = (RatioImageView) view.findViewById(R.id.iv_adver_image_text_image);
                        if (nativeResponse.getW() > 0 && nativeResponse.getH() > 0) {
                            iv_adver_image_text_image.setRatio((float) nativeResponse.getW() / nativeResponse.getH());
                        }
                        //绑定数据
                        nativeResponse.bindingTitle(R.id.tv_adver_image_text_title);
                        nativeResponse.bindingSub_title(R.id.tv_adver_image_text_title);
                        nativeResponse.bindingSource(R.id.tv_adver_image_text_resource);
                        nativeResponse.bindingImgurl(R.id.iv_adver_image_text_image);
                        nativeResponse.recordImpression(view);
                        Log.e("Main","小图绑定完毕");
                    }
                    break;
                case 3://大图

                    Log.e("Main","大图");
                    LinearLayout ll_adver_big_image = (LinearLayout) view.findViewById(R.id.ll_adver_big_image);
                    ll_adver_big_image.setVisibility(View.VISIBLE);

                    if (ll_adver_big_image != null) {
                        //是否显示下载标签
                        TextView tv_adver_big_image_download = (TextView) view.findViewById(R.id.tv_adver_big_image_download);
                        // As in the small-image layout, the download tag is shown only for
                        // app-download ads.
                        tv_adver_big_image_download.setVisibility(nativeResponse.isDownloadApp() ? View.VISIBLE : View.GONE);

                        RatioImageView iv_adver_big_image_image = (RatioImageView) view.findViewById(R.id.iv_adver_big_image_image);
                        if (nativeResponse.getW() > 0 && nativeResponse.getH() > 0) {
                            iv_adver_big_image_image.setRatio((float) nativeResponse.getW() / nativeResponse.getH());
                        }
                        //绑定数据
                        nativeResponse.bindingTitle(R.id.tv_adver_big_image_title);
                        nativeResponse.bindingSource(R.id.tv_adver_big_image_source);
                        nativeResponse.bindingImgurl(R.id.iv_adver_big_image_image);
                        nativeResponse.recordImpression(view);
                        Log.e("Main","大图绑定完毕");
                    }
                    break;

            }
        }
    }
}
