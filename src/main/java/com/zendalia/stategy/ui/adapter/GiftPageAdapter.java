/*
 * Builds the gift page as a short list of section views chosen by AppConfig.viewMode. Mode 0 shows
 * only the gallery section; any other mode shows three sections in order: every gift, a
 * recommendation grid, and the gallery. Each getView call builds its section anew without
 * recycling convertView. Listeners on gifts, claim buttons, recommendations and the gallery's more
 * link call back into openGift, openRecommend and openMore. Those start ReplacFragmentActivity
 * with a position code under the extra "postion" and a fade transition. An exception while
 * building a section yields an empty TextView.
 */
package com.zendalia.stategy.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.mode.GalleryInfo;
import com.zendalia.stategy.mode.GiftInfoBean;
import com.zendalia.stategy.mode.Gift_RecommedInfo;
import com.zendalia.stategy.ui.activity.ReplacFragmentActivity;
import com.zendalia.stategy.ui.view.NoScroolGridView;
import com.zendalia.stategy.util.AppConfig;
import com.zendalia.stategy.util.AppUtils;
import com.zendalia.stategy.util.ImageLoader2;
import com.netease.onmyoji.gl.wx.R;

import java.util.ArrayList;

public class GiftPageAdapter extends BaseAdapter implements RecommendGridAdapter.RecommendClickListener {
	private ArrayList<GalleryInfo> galleries;
	private ArrayList<Gift_RecommedInfo> recommends;
	private ArrayList<GiftInfoBean.GiftInfo> gifts;

	private Activity activity;

	public GiftPageAdapter(Activity activity, ArrayList<GiftInfoBean.GiftInfo> gifts,
                           ArrayList<GalleryInfo> galleries,
                           ArrayList<Gift_RecommedInfo> recommends) {
		super();
		this.activity = activity;
		this.gifts = gifts;
        this.galleries = galleries;
		this.recommends = recommends;
	}

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // Passes on only non-null observers, since the base observable throws on a null one.
        if(observer != null)
        super.unregisterDataSetObserver(observer);
    }

    @Override
	public int getCount() {
		// Returns 1 when the view mode evaluates to 0 and 3 otherwise; this must stay in step with
		// the position cases in getView.
		return Integer.valueOf(AppConfig.viewMode) == 0 ? 1 : 3;
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position; the sections are not backed by per-row data objects.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		try {
			// Mode 0 ignores position and always returns the gallery, matching the single row
			// counted by getCount.
			if (Integer.valueOf(AppConfig.viewMode) == 0) {
                view = createGalleryView();
			} else {
				switch (position) {
					case 0:
						// All gifts are stacked into one LinearLayout, so the whole gift section
						// is a single row of this adapter.
						LinearLayout giftGv = (LinearLayout) AppUtils.inflate(R.layout.gift_layout_one);
                        view = giftGv;
                        // Clears any children the inflated layout holds before one child per gift
                        // is added.
                        giftGv.removeAllViews();
                        if (gifts.size() > 0){
                            for (int i = 0; i < gifts.size(); i++){
                                View giftView= View.inflate(MyApplication.getAppContext(), R.layout.gift_item_layout, null);
                                GiftRowView.GiftRowHolder holder = GiftRowView.GiftRowHolder.get(giftView);
                                final GiftInfoBean.GiftInfo info = gifts.get(i);
                                if (info != null) {
                                    try {
                                        // If the image request throws, the placeholder drawable is
                                        // shown instead.
                                        ImageLoader.getInstance().displayImage(info.icon, holder.icon, ImageLoader2.displayOptions);
                                    } catch (Exception e) {
                                        holder.icon.setImageResource(R.drawable.new_list_page_img_back);
                                    }
                                    holder.titleView.setText(info.title);
                                    // The label is set first, then each sentence split on "。" is
                                    // appended followed by a space.
                                    holder.contentView.setText("礼包内容 : ");
                                    String[] cons = info.content.split("。");
                                    for (int j = 0; j < cons.length; j++) {
                                        holder.contentView.append(cons[j]+" ");
                                    }
                                    if (info.giftcode_totalcnt > 0) {
                                        // Remaining codes as a truncated whole percentage: 7 left
                                        // of 30 gives 700 / 30 = 23. The totalcnt check avoids a
                                        // division by zero; with no total the bar and label show
                                        // 0%.
                                        int progress = info.giftcode_leftcnt * 100 / info.giftcode_totalcnt;
                                        holder.progressBar.setProgress(progress);
                                        holder.percentView.setText(progress+"%");
                                    }else{
                                        holder.progressBar.setProgress(0);
                                        holder.percentView.setText("0%");
                                    }
                                    //监听点击事件
                                    holder.sectionView.setOnClickListener(new GiftSectionClickListener(this, info));
                                    // The section area and the claim button both open the same
                                    // detail screen through openGift.
                                    holder.claimView.setOnClickListener(new GiftClaimClickListener(this, info));
                                }
                                giftGv.addView(giftView);
                            }
                        }else{
                            // With no gifts, this section is replaced by a separate layout instead
                            // of the empty container.
                            view = View.inflate(MyApplication.getAppContext(), R.layout.gift_adapter_one, null);
                        }
						break;
					case 1:
						view = AppUtils.inflate(R.layout.gift_adapter_two);
						// The grid receives this adapter as its RecommendClickListener, so taps
						// come back to openRecommend.
						NoScroolGridView recommendGv = (NoScroolGridView) view.findViewById(R.id.gv_gift_other_gift);
                        RecommendGridAdapter adapter = new RecommendGridAdapter(recommends, this);
						recommendGv.setAdapter(adapter);
						break;
					case 2:
                        // The gallery is the last of the three sections.
                        view = createGalleryView();
						break;
                    default:
                        // getCount yields only positions 0 to 2 here; anything else gets an empty
                        // TextView.
                        view = new TextView(MyApplication.getAppContext());
                        break;
				}
			}

		} catch (Exception e) {
			view = new TextView(MyApplication.getAppContext());
		}

		return view;
	}

    /**
     * Inflates the gallery section, wires its more link to openMore and fills its grid with a
     * GalleryAdapter over galleries.
     */
    private View createGalleryView() {
        View view;
        view = AppUtils.inflate(R.layout.gift_adapter_three);
        TextView gallerMore = (TextView) view.findViewById(R.id.tv_gallery_more);
        NoScroolGridView galleryGv = (NoScroolGridView) view.findViewById(R.id.gv_gallery_gv);
        gallerMore.setOnClickListener(new MoreClickListener(this));
        GalleryAdapter adapter = new GalleryAdapter(activity, galleries);
        galleryGv.setAdapter(adapter);
        return view;
    }

    /**
     * Starts ReplacFragmentActivity with position code 35 and no payload; does nothing when
     * activity is null.
     */
    protected void openMore() {
        if (activity != null){
            Intent recommed = new Intent(activity,
                    ReplacFragmentActivity.class);
            recommed.putExtra("postion", 35);
            activity.startActivity(recommed);
            //实现Activity切换时效果
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Override
    public void openRecommend(Gift_RecommedInfo info) {
        if (activity != null){
            Intent recommed = new Intent(activity,
                    ReplacFragmentActivity.class);
            recommed.putExtra("postion", 34);
            recommed.putExtra("34", info);

            activity.startActivity(recommed);
            //实现Activity切换时效果
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        }
    }

    /**
     * Sends position code 33 with the GiftInfo itself under key "33", whereas GiftListAdapter puts
     * a Shop_Detail under that same key.
     */
    protected void openGift(GiftInfoBean.GiftInfo info) {
        if (activity != null){
            Intent giftDetail = new Intent(activity,
                    ReplacFragmentActivity.class);
            giftDetail.putExtra("postion", 33);
            giftDetail.putExtra("33", info);

            activity.startActivity(giftDetail);
            //实现Activity切换时效果
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        }
    }


}
