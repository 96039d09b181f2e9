/*
 * Feeds a FragmentPagerAdapter from a title array and FragmentFactory; the page count and titles
 * come from the array.
 */
package com.zendalia.stategy.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zendalia.stategy.ui.navigation.FragmentFactory;

/**
 * The main screen's tab pages: page p is the factory's fragment p + 1, one page per tab title.
 */
public class MainTabPagerAdapter extends FragmentPagerAdapter {

    private final String[] tabTitles;

    public MainTabPagerAdapter(FragmentManager fm, String[] tabTitles) {
        super(fm);
        this.tabTitles = tabTitles;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 asks the factory for fragment 1 and position 2 for fragment 3.
        return FragmentFactory.getFragment(position + 1);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

    @Override
    public int getCount() {
        // The tab count is the title count, so the factory must serve indexes 1 to length.
        return tabTitles.length;
    }
}
