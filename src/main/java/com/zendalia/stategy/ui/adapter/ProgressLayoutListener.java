/*
 * Runs once, on the first global layout after a GiftListAdapter row is bound, when the row's
 * progress bar has a measured width. It records that width on the adapter, adds a red percentage
 * label to the row's TextMoveLayout and places the label along the bar in proportion to the share
 * of gift codes left. Gifts without a code total show a 0% bar with the label at the start, and a
 * grey claim button with black text.
 */
package com.zendalia.stategy.ui.adapter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.mode.GiftInfoBean;
import com.zendalia.stategy.util.AppUtils;
import com.netease.onmyoji.gl.wx.R;

class ProgressLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final GiftListAdapter adapter;
    final GiftListAdapter.GiftItemHolder holder;
    final GiftInfoBean.GiftInfo info;
    final int screenWidth;

    ProgressLayoutListener(GiftListAdapter adapter, GiftListAdapter.GiftItemHolder holder, GiftInfoBean.GiftInfo info, int screenWidth) {
        this.adapter = adapter;
        this.holder = holder;
        this.info = info;
        this.screenWidth = screenWidth;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so later layout passes do not run this again and add more labels.
        holder.progressBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        adapter.layoutWidth = holder.progressBar.getWidth();
        TextView tv = new TextView(MyApplication.getAppContext());
        tv.setTextColor(Color.RED);
        tv.setGravity(Gravity.LEFT);
        // Created once at 80 by 50 and shared by every row's label through the adapter.
        if(adapter.layoutParams == null)
            adapter.layoutParams = new ViewGroup.LayoutParams(80, 50);
        tv.setTextSize(12F);
        holder.progressBar.setMax(100);
        holder.textLayout.addView(tv, adapter.layoutParams);
        // Pixels per percent, scaled to 93%: a 500 px bar gives 500 / 100 * 0.93 = 4.65.
        float moveUnit = (float)((double)(adapter.layoutWidth / 100F) * 0.93D);
        if(info.giftcode_totalcnt > 0)
        {
            int progress = (info.giftcode_leftcnt * 100) / info.giftcode_totalcnt;
            // Below 50% the step shrinks by another 10%; 4.65 becomes 4.185, so 30% places the
            // label's left edge at (int)(30 * 4.185) = 125.
            if(progress < 50)
                moveUnit = (float)((double)moveUnit * 0.90000000000000002D);
            holder.progressBar.setProgress(progress);
            tv.setText((new StringBuilder(String.valueOf(progress))).append("%").toString());
            // Screens narrower than 1000 px get a top of 10 instead of 20; the label spans 150 px
            // from its left edge down to a bottom of 500.
            if(screenWidth < 1000)
                tv.layout((int)((float)progress * moveUnit), 10, 150 + (int)(moveUnit * (float)progress), 500);
            else
                tv.layout((int)((float)progress * moveUnit), 20, 150 + (int)(moveUnit * (float)progress), 500);
        } else
        {
            // No code total: the claim button is greyed with black text.
            holder.claimView.setBackgroundColor(AppUtils.getColor(R.color.gray_ccc));
            holder.claimView.setTextColor(AppUtils.getColor(R.color.black));
            holder.progressBar.setProgress(0);
            tv.setText("0%");
            if(screenWidth < 1000)
            {
                // 0.0F times moveUnit is 0, so the label sits at the start of the bar.
                tv.layout((int)(0.0F * moveUnit), 10, 150 + (int)(0.0F * moveUnit), 500);
                tv.requestLayout();
            } else
            {
                tv.layout((int)(0.0F * moveUnit), 20, 150 + (int)(0.0F * moveUnit), 500);
                tv.requestLayout();
            }
        }
    }
}
