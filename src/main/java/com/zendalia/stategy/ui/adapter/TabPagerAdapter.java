/*
 * Supplies one list fragment per tag of a homepage item to a ViewPager, falling back to a single
 * untagged page when the item has no tags. getItem builds each page once and caches it by
 * position. Each page gets its tag and apk_type_id as arguments.
 */
package com.zendalia.stategy.ui.adapter;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;

import com.zendalia.stategy.mode.HomepagInfo;
import com.zendalia.stategy.mode.NativeAdBean;
import com.zendalia.stategy.ui.fragment.AbsNetFragment;
import com.zendalia.stategy.ui.fragment.ImgListFragment;
import com.zendalia.stategy.ui.fragment.ListInfoFragment;

public class TabPagerAdapter extends FragmentPagerAdapter {

    private HomepagInfo.HjItemInfo itemInfo;
    /**
     * Keeps each built fragment by position, so repeated getItem calls return the same instance.
     */
    private SparseArray<AbsNetFragment> fragments = new SparseArray<>();
    private NativeAdBean nativeAd;

    public TabPagerAdapter(HomepagInfo.HjItemInfo info, FragmentManager fm) {
     super(fm);
        itemInfo = info;
    }

  @Override
  public void unregisterDataSetObserver(DataSetObserver observer) {
       if (observer != null)
            super.unregisterDataSetObserver(observer);
}

    @Override
    public CharSequence getPageTitle(int position) {
        // An empty tag list gives an empty title for the single page.
        return itemInfo.tags.size() == 0 ? "" : itemInfo.tags.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        AbsNetFragment fragment = fragments.get(position);
        if (fragment == null) {
            // list_style 1 uses the image list; 2 and any other value use the info list.
            if (itemInfo.list_style == 2)
                fragment = new ListInfoFragment();
            else if (itemInfo.list_style == 1)
                fragment = new ImgListFragment();
            else
                fragment = new ListInfoFragment();
            // Only the first page is set to load on its own.
            if (position == 0)
                fragment.setAutoLoad(true);
            Bundle bundle = new Bundle();
            // With no tags, the single page gets an empty tag string.
            bundle.putString("tag", itemInfo.tags.size() <= 0 ? "" : itemInfo.tags.get(position));
            bundle.putString("apk_type_id", itemInfo.apk_type_id);
            fragment.setArguments(bundle);
            fragments.put(position, fragment);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Always at least 1: e.g. tags [a, b, c] give 3 pages, and an empty list gives 1.
        return itemInfo.tags.size() == 0 ? 1 : itemInfo.tags.size();
    }
}
