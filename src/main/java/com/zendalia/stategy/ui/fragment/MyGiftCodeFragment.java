/*
 * Lists the user's gift codes in a pull-to-refresh list that loads further pages from the end, 15
 * per page. Its AbsNetFragment overrides connect the flow: getUrl builds the page URL from the
 * stored "login_token" and pageIndex, parseResponse parses the body into a MyGiftCodeBean with
 * Gson, and showResult passes that bean to showGiftCodes. A pull-up raises pageIndex and calls
 * reload while the footer is enabled. showGiftCodes turns the footer off once has_more is 0 or
 * less, and steps pageIndex back when a later page fails. giftList is the list given to
 * GiftCodeAdapter, and each addAll to it is followed by notifyDataSetChanged.
 */
package com.zendalia.stategy.ui.fragment;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.mode.MyGiftCodeBean;
import com.zendalia.stategy.ui.adapter.GiftCodeAdapter;
import com.zendalia.stategy.ui.pulltorefresh.library.PullToRefreshBase;
import com.zendalia.stategy.ui.pulltorefresh.library.PullToRefreshListView;
import com.zendalia.stategy.ui.view.hodler.TitleBar;
import com.zendalia.stategy.util.ApiUrls;
import com.zendalia.stategy.util.AppUtils;
import com.zendalia.stategy.util.PrefsHelper;
import com.zendalia.stategy.util.ToastUtils;
import com.netease.onmyoji.gl.wx.R;

import java.util.ArrayList;

public class MyGiftCodeFragment extends AbsNetFragment implements
        PullToRefreshBase.OnRefreshListener<ListView> {
    PullToRefreshListView listView;
    private ArrayList<MyGiftCodeBean.MyGiftCodeInfo> giftList;
    private GiftCodeAdapter adapter;
    private View rootView;
    private LinearLayout emptyLayout;
    private TextView errorHint;
    /**
     * A 1-based page number: page 1 replaces the loaded items and later pages are appended.
     */
    private int pageIndex = 1;
    private String token = "";

    @Override
    protected void showResult(Object decodedData) {
        MyGiftCodeBean gcb = (MyGiftCodeBean) decodedData;
        showGiftCodes(gcb);
    }

    @Override
    protected Object parseResponse(String response) {
        MyGiftCodeBean gcb = parseGiftCode(response);
        return gcb;
    }

    /**
     * On any exception during inflation or setup, a bare TextView is returned in place of the list
     * screen.
     */
    @Override
    protected View createContentView() {
        try {
            rootView = View.inflate(MyApplication.getAppContext(),
                    R.layout.fragment_me_gift_layout, null);
            initViews();
            initTitleBar();
        } catch (Exception e) {
            TextView textView = new TextView(MyApplication.getAppContext());
            return textView;
        }
        return rootView;
    }

    private void initTitleBar() {
        FragmentActivity activity = getActivity();
        if (null != activity) {
            TitleBar bar = new TitleBar(activity);
            bar.setTitle(AppUtils.getString(R.string.me_gift));
            bar.setBackBtnEnable(new GiftBackClickListener(this, bar, activity));
        }
    }

    private void initViews() {
        listView = (PullToRefreshListView) rootView
                .findViewById(R.id.lv_me_gift_list);
        // Only pulling from the bottom is enabled, so onRefresh only ever sees PULL_FROM_END and
        // is used for loading more.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.getRefreshableView().setSelector(android.R.color.transparent);
        emptyLayout = (LinearLayout) rootView
                .findViewById(R.id.ll_me_gift_no_gift);
        errorHint = (TextView) rootView
                .findViewById(R.id.tv_my_gift_code_error_hint);
        giftList = new ArrayList<MyGiftCodeBean.MyGiftCodeInfo>();
        adapter = new GiftCodeAdapter(giftList, getActivity());
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        // Tapping the error hint is handled by GiftPlatformClickListener, which is given this
        // fragment.
        errorHint.setOnClickListener(new GiftPlatformClickListener(this));
    }

    @Override
    protected boolean isAutoLoad() {
        return true;
    }

    @Override
    protected String getUrl() {
        // The format arguments are the token, the page and a page size of 15; after two successful
        // pull-ups, for example, pageIndex is 3.
        String url = String.format(ApiUrls.MY_GIFT_CODE_URL, PrefsHelper.getString(
                "login_token", ""), pageIndex, 15);
        return url;
    }

    protected MyGiftCodeBean parseGiftCode(String response) {
        MyGiftCodeBean result = null;
        Gson gson = new Gson();
        result = gson.fromJson(response, MyGiftCodeBean.class);
        return result;
    }

    protected void showGiftCodes(MyGiftCodeBean gcb) {
        if (null != gcb) {
            if (gcb.error_code == 0) {
                ArrayList<MyGiftCodeBean.MyGiftCodeInfo> list = gcb.list;
                // Once the server reports no more pages, the footer is disabled and onRefresh
                // stops requesting new pages.
                if (gcb.has_more <= 0) {
                    listView.setFooterEnabled(false);
                }
                // 第一页需要清空重新加载
                if (pageIndex == 1) {
                    giftList.clear();
                }
                // The new items are appended to the adapter's list; an empty page after earlier
                // pages leaves the existing rows showing.
                if (list != null && !list.isEmpty()) {
                    listView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    giftList.addAll(list);
                    adapter.notifyDataSetChanged();

                } else if (giftList.isEmpty()) {
                    // With no loaded items at all, the list is hidden and the empty layout shown.
                    listView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);

                }
                // onRefreshComplete runs in every branch so the pull indicator is reset whatever
                // the result.
                listView.onRefreshComplete();
            } else {
                // A failed later page steps the counter back: failing on page 3 sets it to 2, so
                // the next pull asks for page 3 again; page 1 is never decremented.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                // On a server error code, the list is hidden and the empty layout is shown, even
                // if rows from earlier pages are loaded.
                listView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                listView.onRefreshComplete();
            }

        } else {
            // A null bean rolls the page back the same way but leaves the views as they were.
            if (pageIndex > 1) {
                pageIndex--;
            }
            listView.onRefreshComplete();
        }

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Only a pull from the end is handled.
        if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
            // While more pages exist, the page is advanced before reload, so getUrl builds the URL
            // for the next page.
            if (refreshView.isFooterEnabled()) {
                pageIndex++;
                reload();
            } else {
                ToastUtils.showToast(MyApplication.getAppContext(),
                        "没有更多数据了!");
                // With no more pages, a toast is shown and GiftRefreshRunnable is posted with this
                // fragment after 1000 ms.
                AppUtils.postDelayed(new GiftRefreshRunnable(this), 1000);
            }

        }
    }
}
