/*
 * Builds one TextView title per adapter page inside a horizontal strip and installs its own
 * listener on the ViewPager. A tap calls setCurrentItem. The pager's onPageSelected then colours
 * the chosen title, scrolls it toward the centre and forwards the event. Because setViewPager
 * replaces the pager's listener, other code must register through setOnPageChangeListener here,
 * not on the pager. The adapter must be set on the pager before setViewPager, and setViewPager
 * must run again when the page count or titles change.
 */
package com.zendalia.stategy.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Scrollable strip of page titles over a ViewPager: tapping a title shows its page, and the
 * current page's title is highlighted. Page changes are passed on to the listener set here.
 */
public class PagerTab extends HorizontalScrollView {

    private final LinearLayout tabsLayout;
    /**
     * Set by setViewPager; a tab clicked before that call would find it null.
     */
    private ViewPager viewPager;
    /**
     * Gets every event PageListener receives; it may be set before or after setViewPager.
     */
    private ViewPager.OnPageChangeListener delegateListener;

    public PagerTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabsLayout = new LinearLayout(context);
        addView(tabsLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        delegateListener = listener;
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        // Replaces any listener already set on the pager.
        pager.setOnPageChangeListener(new PageListener());
        // Rebuilding from scratch lets setViewPager be called again after the adapter changes.
        tabsLayout.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        // A pager with no adapter gets an empty strip.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new TabClickListener(i));
            tabsLayout.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // The new titles are not laid out yet, so their left edge and width are 0 and this first
        // call scrolls to 0; centring takes effect on later page changes.
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < tabsLayout.getChildCount(); i++) {
            TextView tab = (TextView) tabsLayout.getChildAt(i);
            tab.setSelected(i == position);
            // The selected title gets the orange rgb(0xE6, 0x4A, 0x19); all others dark grey.
            tab.setTextColor(i == position ? Color.rgb(0xE6, 0x4A, 0x19) : Color.DKGRAY);
        }
        View current = tabsLayout.getChildAt(position);
        if (current != null) {
            // Scrolls so the title sits mid-strip, clamped at 0: a title at 400 px, 100 px wide,
            // in a 300 px strip gives 400 - 100 = 300.
            smoothScrollTo(Math.max(0, current.getLeft() - (getWidth() - current.getWidth()) / 2), 0);
        }
    }

    private class TabClickListener implements OnClickListener {
        private final int position;

        TabClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The highlight is not set here but when the pager reports onPageSelected; tapping the
            // current title fires nothing.
            viewPager.setCurrentItem(position);
        }
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (delegateListener != null) {
                delegateListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Highlights before forwarding, so the delegate sees the strip already updated.
            select(position);
            if (delegateListener != null) {
                delegateListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (delegateListener != null) {
                delegateListener.onPageScrollStateChanged(state);
            }
        }
    }
}
