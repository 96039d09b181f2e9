/*
 * Page listener for GalleryInfoFragment's ViewPager that writes a one-based page counter into the
 * title bar's right text view; the scroll callbacks do nothing.
 */
package com.zendalia.stategy.ui.fragment;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import java.util.ArrayList;

class GalleryPageChangeListener implements ViewPager.OnPageChangeListener {
    final GalleryInfoFragment fragment;
    final ArrayList articles;

    GalleryPageChangeListener(GalleryInfoFragment fragment, ArrayList articles) {
        this.fragment = fragment;
        this.articles = articles;
    }

    @Override
    public void onPageSelected(int position) {
        if (fragment.titleBar != null) {
            TextView rightTextView = fragment.titleBar.getRightTextView();
            if (rightTextView != null) {
                // Position starts at zero, so selecting page 0 with 5 articles shows "1 / 5"; the
                // total is read from the list on every selection.
                rightTextView.setText((position + 1) + " / " + articles.size());
            }
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }
}
