/*
 * Shows a paginated list of further articles with native ads spliced in; refreshData gives the
 * screen a title bar with a back button. items and the AdvertListAdapter built over it are kept
 * when the view is rebuilt. adResponses starts over each time createContentView runs and is
 * requested only when the "initad" preference is 1. Each response is parsed into a
 * ListMoreFragmentBean. Its articles replace items on page 1 or are appended on later pages, ads
 * are placed at fixed offsets, and the adapter is notified. Article taps open DetailActivity with
 * a saved-article record, and ad taps go to the SDK.
 */
package com.zendalia.stategy.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zendalia.sdk.ad.ssp_sdk.HjAdManager;
import com.zendalia.sdk.ad.ssp_sdk.HjNativeAd;
import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.mode.HjSaveArticleInfo;
import com.zendalia.stategy.mode.ListMoreFragmentBean;
import com.zendalia.stategy.mode.ListMoreInfo;
import com.zendalia.stategy.ui.activity.DetailActivity;
import com.zendalia.stategy.ui.adapter.AdvertListAdapter;
import com.zendalia.stategy.ui.pulltorefresh.library.PullToRefreshBase;
import com.zendalia.stategy.ui.pulltorefresh.library.PullToRefreshListView;
import com.zendalia.stategy.ui.view.hodler.TitleBar;
import com.zendalia.stategy.util.ApiUrls;
import com.zendalia.stategy.util.AppConfig;
import com.zendalia.stategy.util.AppUtils;
import com.zendalia.stategy.util.PrefsHelper;
import com.zendalia.stategy.util.ToastUtils;
import com.netease.onmyoji.gl.wx.R;

import java.util.ArrayList;
import java.util.List;

public class ListMoreFragment extends AbsNetFragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView> {
    private PullToRefreshListView listView;
    /**
     * The same list object is handed to AdvertListAdapter, so changes made here appear after
     * notifyDataSetChanged. It holds both ListMoreInfo articles and NativeResponse ads.
     */
    private ArrayList<Object> items;
    private AdvertListAdapter adapter;
    private View rootView;
    private int page = 1;
    private boolean loaded = false;
    private HjNativeAd nativeAd;
    List<HjNativeAd.NativeResponse> adResponses;

    @Override
    protected void refreshData() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            TitleBar titlebar = new TitleBar(activity);
            // The title is the app-wide prefix followed by the localized list title.
            titlebar.setTitle(AppConfig.TITLE_PREFIX + AppUtils.getString(R.string.listmore_title));
            titlebar.setBackBtnEnable(new ListMoreBackListener(this, titlebar, activity));
        }
    }

    @Override
    protected String getUrl() {
        // Formats the page number, then a page size of 10.
        return String.format(ApiUrls.LIST_MORE_URL, page, 10);
    }

    @Override
    protected boolean isAutoLoad() {
        return true;
    }

    @Override
    protected Object parseResponse(String json) {
        return parseBean(json);
    }

    protected ListMoreFragmentBean parseBean(String result) {
        Gson gson = new Gson();
        return gson.fromJson(result, ListMoreFragmentBean.class);
    }

    @Override
    protected void showResult(Object info) {
        handleListBean((ListMoreFragmentBean) info);
    }


    protected void handleListBean(ListMoreFragmentBean listMoreFragmentBean) {
        if (listMoreFragmentBean != null) {
            ArrayList<ListMoreInfo> listMoreInfos = listMoreFragmentBean.getList();
            // A has_more of zero or less disables the footer, so later pull-ups show the no-more
            // toast instead of fetching.
            if (listMoreFragmentBean.getHas_more() <= 0) {
                listView.setFooterEnabled(false);
            }
            // On page 1, earlier rows and ads are dropped before the new page is added.
            if (page == 1) {
                items.clear();
                adapter.notifyDataSetChanged();
            }
            // On an empty page nothing is appended; the refresh is still completed after this
            // branch.
            if (listMoreInfos == null || listMoreInfos.isEmpty()) {
                setRefreshing(true);
            } else {
                items.addAll(listMoreInfos);
                if (adResponses != null && !adResponses.isEmpty()) {
                    int size = adResponses.size();
                    insertAds(size);
                }
                adapter.notifyDataSetChanged();
                listView.onRefreshComplete();
            }
            // Runs after both branches, so the refresh indicator stops whenever a bean arrives.
            listView.onRefreshComplete();
        } else {
            listView.onRefreshComplete();
        }
    }

    /**
     * Uses the same fixed ad slots as the tag list: on page 1, ad 0 goes to index 5 and, with 10
     * to 16 items and two ads, ad 1 goes to 11; page 2 uses indexes 17 and 23. Example: page 1
     * with 10 articles and one ad yields 11 items, with the ad after the fifth article.
     */
    private void insertAds(int size) {
        if (page == 1) {
            if (items.size() >= 5 && items.size() < 10) {
                if (size > 0) {
                    items.add(5, adResponses.get(0));
                }
            } else if (items.size() >= 10 && items.size() < 17) {
                if (size > 0) {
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
            // With 17 to 22 items, ad 2 is added only when exactly three ads are held.
            if (items.size() >= 17 && items.size() < 23) {
                if (size > 0) {
                    if (size >= 3 && size < 4) {
                        items.add(17, adResponses.get(2));
                    }
                }
            } else if (items.size() >= 20) {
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
    protected View createContentView() {
        try {
            rootView = View.inflate(MyApplication.getAppContext(), R.layout.list_more_fragment_layout, null);
            listView = (PullToRefreshListView) rootView.findViewById(R.id.lv_list_more_fragment);
            // The list and adapter survive a rebuilt view, so earlier pages remain; only the ad
            // responses start over.
            if (items == null) {
                items = new ArrayList<>();
            }
            adResponses = new ArrayList<>();
            if (adapter == null) {
                adapter = new AdvertListAdapter(items);
            }
            listView.setAdapter(adapter);
            listView.setMode(PullToRefreshBase.Mode.BOTH);
            listView.setOnItemClickListener(this);
            listView.setOnRefreshListener(this);
            // Ads are requested only when this preference is exactly 1; otherwise adResponses
            // stays empty.
            if (PrefsHelper.getInt("initad", 0) == 1) {
                loadNativeAd();
            }
        } catch (Exception e) {
            // Any setup failure puts a bare TextView in place of the list.
            return new TextView(MyApplication.getAppContext());
        }
        return rootView;
    }

    private void loadNativeAd() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            nativeAd = new HjNativeAd(activity, AppConfig.NATIVE_AD_ID);
            if (nativeAd != null) {
                HjAdManager.reqNativeAd(nativeAd, new ListMoreAdListener(this));
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Activity activity = getActivity();
        if (activity != null) {
            // List positions are one ahead of items indexes; the code assumes one row comes before
            // the first item.
            Object item = items.get(position - 1);

            if (item instanceof ListMoreInfo) {
                ListMoreInfo info = (ListMoreInfo) item;
                if (info == null || info == null) return;
                // The detail screen receives a saved-article record built from the title, detail
                // id and creation time. It is tagged with source "105" and passed under the "info"
                // extra.
                HjSaveArticleInfo articleInfo = new HjSaveArticleInfo();
                articleInfo.setArticleName(info.getTitle());
                articleInfo.setId(info.getDetail_id());
                articleInfo.setCtime(info.getCtime());
                articleInfo.setFrom("105");
                Intent intent = new Intent(activity, DetailActivity.class);
                intent.putExtra("info", articleInfo);
                activity.startActivity(intent);
                // A fade in and fade out replaces the default activity transition.
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
            if (item instanceof HjNativeAd.NativeResponse) {
                HjNativeAd.NativeResponse nativeResponse = (HjNativeAd.NativeResponse) item;
                if (nativeResponse != null) {
                    nativeResponse.handleClick(view);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
            if (refreshView.isFooterEnabled()) {
                page++;
                reload();
            } else {
                // With no more pages, a toast says there is no more data and the footer indicator
                // stops at once.
                ToastUtils.showToast(MyApplication.getAppContext(), "没有更多数据了!");
                listView.onRefreshComplete();
            }
        } else if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
            if (refreshView.isHeaderEnabled()) {
                // Page 1 makes the next response replace items. The footer is re-enabled in case
                // an earlier response turned it off.
                page = 1;
                listView.setFooterEnabled(true);
                reload();
            } else {
                listView.onRefreshComplete();
            }
        }
    }
}
