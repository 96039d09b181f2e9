/*
 * Feeds a list with one row per gift, showing the title and the content split on the Chinese full
 * stop. The progress bar and its moving percentage label are filled in later by
 * ProgressLayoutListener, once the bar has been measured. Rows are reused through a GiftItemHolder
 * cached in the view tag. Tapping a row opens ReplacFragmentActivity with a Shop_Detail built from
 * the gift. An exception while building a row yields an empty TextView in place of the row.
 */
package com.zendalia.stategy.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.mode.GiftInfoBean;
import com.zendalia.stategy.mode.Shop_Detail;
import com.zendalia.stategy.ui.activity.ReplacFragmentActivity;
import com.zendalia.stategy.ui.view.TextMoveLayout;
import com.zendalia.stategy.util.AppUtils2;
import com.netease.onmyoji.gl.wx.R;

import java.util.ArrayList;

public class GiftListAdapter extends BaseAdapter {
	private Activity activity;

	private ArrayList<GiftInfoBean.GiftInfo> gifts;

	public GiftListAdapter(Activity activity, ArrayList<GiftInfoBean.GiftInfo> gifts) {
		super();
		this.activity = activity;
		this.gifts = gifts;
	}

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // Passes on only non-null observers, since the base observable throws on a null one.
        if(observer != null)
        super.unregisterDataSetObserver(observer);
    }

    @Override
	public int getCount() {
        return gifts.size();
	}

	@Override
	public Object getItem(int position) {

        // Returns the boxed position, not the gift, so callers that need data must index gifts
        // themselves.
        return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Shared by all rows: ProgressLayoutListener creates layoutParams once at 80 by 50 and reuses
	 * it, and overwrites layoutWidth with each bar width it measures.
	 */
	ViewGroup.LayoutParams layoutParams;
	int layoutWidth;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		try {
			if (convertView == null) {
				// Inflated with the application context and no parent, so root layout params from
				// the XML are not applied.
				view = View.inflate(MyApplication.getAppContext(), R.layout.shop_gift_rec_item_layout, null);
			} else {
				view = convertView;
			}
			// The holder is cached in the view's tag, so a recycled view skips the findViewById
			// lookups.
			GiftItemHolder holder = GiftItemHolder.get(view);

			final GiftInfoBean.GiftInfo info = gifts.get(position);

			if (info != null) {
				holder.nameView.setText(info.title);
				// Reset to a single space before appending, so a recycled row drops the previous
				// gift's text; content "A。B" shows as " A B ".
				holder.contentView.setText(" ");
				String[] cons = info.content.split("。");
				for (int i = 0; i < cons.length; i++) {
					holder.contentView.append(cons[i]+" ");
				}
				Log.e("Main", "屏幕尺寸 = 宽 = " + AppUtils2.getScreenWidth()
						+ "高 = " + AppUtils2.getScreenHeight());
				final int screenWidth = AppUtils2.getScreenWidth();
				//判断计算进度
				holder.progressBar.getViewTreeObserver().addOnGlobalLayoutListener(
						new ProgressLayoutListener(this, holder, info, screenWidth));
				//点击监听
				holder.root.setOnClickListener(new GiftItemClickListener(this, info));
			}
		} catch (Exception e) {
			// On any failure the row becomes an empty TextView instead of propagating the
			// exception.
			view = new TextView(MyApplication.getAppContext());
		}

		return view;
	}



	/**
	 * Starts ReplacFragmentActivity with extra "postion" set to 33 and a Shop_Detail under key
	 * "33", copying gift_id and title and setting from to "gift_list"; does nothing when activity
	 * is null.
	 */
	protected void openGiftDetail(GiftInfoBean.GiftInfo info) {
		if (activity != null){
			Intent giftDetail = new Intent(activity,
					ReplacFragmentActivity.class);
			Shop_Detail gift = new Shop_Detail();
			gift.gift_id = info.gift_id;
			gift.title = info.title;
			gift.from = "gift_list";
			giftDetail.putExtra("postion", 33);
			giftDetail.putExtra("33", gift);
			activity.startActivity(giftDetail);
		}
	}



	/**
	 * Caches the row's child views so getView looks them up once per inflated view.
	 */
	public static class GiftItemHolder {
        /**
         * 根布局
         */
        LinearLayout root;
		/**
		 * 标题（名称）布局
		 */
		TextView nameView;
		/**
		 * 内容布局
		 */
		TextView contentView;
		/**
		 * 进度条
		 */
		ProgressBar progressBar;
		/**
		 * 数字,显示进度
		 */
		TextMoveLayout textLayout;
		/**
		 * 领取按钮
		 */
		TextView claimView;

		public GiftItemHolder(View v) {
            root = (LinearLayout)v.findViewById(R.id.ll_shop_gift_rec_item);
			nameView = (TextView)v.findViewById(R.id.tv_shop_gift_rec_name);
			contentView = (TextView)v.findViewById(R.id.tv_shop_gift_rec_content);
			progressBar = (ProgressBar)v.findViewById(R.id.pb_shop_gift_rec_progress);
			textLayout = (TextMoveLayout)v.findViewById(R.id.shop_gift_item_textLayout);
			claimView = (TextView)v.findViewById(R.id.tv_shop_gift_rec_lingqu);
		}

        /**
         * Returns the holder kept in the view's tag, creating and storing one on first use; the
         * tag must be empty or hold a GiftItemHolder, or the cast fails.
         */
        public static GiftItemHolder get(View view) {
            GiftItemHolder holder = (GiftItemHolder) view.getTag();
            if (holder == null) {
                holder = new GiftItemHolder(view);
                view.setTag(holder);
            }
            return holder;
        }
	}
}
