/*
 * Hosts a tabbed pager for one home-page item taken from the arguments, with the pager's pages
 * supplied by a TabPagerAdapter built over that item. onCreateView inflates and injects the views,
 * loads the item, then builds the pager; this order is required because the pager needs the item.
 * Selecting a page asks its network fragment to load if needed. The IndexedStore methods let
 * ListInfo results be stored on this fragment by index and read back later.
 */
package com.zendalia.stategy.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.mode.HomepagInfo;
import com.zendalia.stategy.mode.ListInfo;
import com.zendalia.stategy.slot.IndexedStore;
import com.zendalia.stategy.ui.adapter.TabPagerAdapter;
import com.zendalia.stategy.ui.view.PagerTab;
import com.zendalia.stategy.ui.view.hodler.TitleBar;
import com.zendalia.stategy.util.AppUtils;
import com.injector.core.ViewInjector;
import com.injector.core.view.annotation.ViewInject;
import com.netease.onmyoji.gl.wx.R;

public class ListPageFragment extends BaseFragment implements ViewPager.OnPageChangeListener, IndexedStore {
    public static final String TAGS_KEY = "tags";
    @ViewInject(id = R.id.pt_lv_list_info)
    private PagerTab pagerTab;
    @ViewInject(id = R.id.vp_list_content)
    private ViewPager viewPager;
    private View rootView;
    private HomepagInfo.HjItemInfo item;
    private TabPagerAdapter pagerAdapter;
    /**
     * Keyed by index. A key that was never set reads back as null.
     */
    private SparseArray<ListInfo> infos = new SparseArray<>();

    @Override
    public Object get(int index) {
        return getInfo(index);
    }

    @Override
    public void set(int index, Object value) {
        // Any value that is not a ListInfo makes this cast throw ClassCastException.
        putInfo(index, (ListInfo) value);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            rootView = AppUtils.inflate(R.layout.fragment_list_page_layout);
            ViewInjector.inject(this, rootView);

            // Must run before setupPager, which does nothing while item is null.
            loadArguments();

            // 更新 viewPager 和 indicator
            setupPager();
        } catch (Exception e) {
            // Any failure, including missing arguments, puts a bare TextView in place of the
            // pager.
            return new TextView(MyApplication.getAppContext());
        }
        return rootView;
    }

    private void loadArguments() {
        Bundle bundle = getArguments();
        // The item is stored under a key that is itself the int found under "postion", turned into
        // text: a postion of 3 reads the entry "3". When "postion" is absent, 0 is used.
        item = (HomepagInfo.HjItemInfo) bundle.getSerializable(bundle.getInt("postion", 0) + "");
    }

    @Override
    protected void refreshData() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            TitleBar titlebar = new TitleBar(activity);
            titlebar.setTitle(item.title);
            titlebar.setBackBtnEnable(new ListPageBackListener(this, activity));
        }
    }

    private void setupPager() {
        if (item != null) {
            pagerAdapter = new TabPagerAdapter(item, getFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            // With no tags, or only one, the tab strip is hidden and the pager's top margin set to
            // zero, so the pager fills the space the strip took.
            if (item.tags == null || item.tags.size() == 1 || item.tags.size() == 0) {
                pagerTab.setVisibility(View.GONE);
                ((RelativeLayout.LayoutParams) viewPager.getLayoutParams()).topMargin = 0;
            } else {
                pagerTab.setVisibility(View.VISIBLE);
                pagerTab.setOnPageChangeListener(this);
                pagerTab.setViewPager(viewPager);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int index) {
        // nothing
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // nothing
    }

    /**
     * Each newly selected page's fragment is cast to AbsNetFragment and told to load if needed, so
     * pages load as they are shown. The cast requires every page the adapter returns to extend
     * AbsNetFragment.
     */
    @Override
    public void onPageSelected(int index) {
        ((AbsNetFragment) pagerAdapter.getItem(index)).loadIfNeeded();
    }

    public void putInfo(int index, ListInfo value) {
        infos.put(index, value);
    }

    public ListInfo getInfo(int index) {
        return infos.get(index);
    }
}
