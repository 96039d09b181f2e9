/*
 * Shows the gift page: one pull-to-refresh list whose adapter draws three lists at once, gifts,
 * picture sets and recommended gifts. Gifts are paged 15 at a time through page, which onRefresh
 * sets before each reload. Picture sets and recommended gifts come with the reply and are added
 * when page is 1 or has_more is 0. showGifts merges each reply into the three lists in place and
 * then notifies the adapter.
 */
package com.zendalia.stategy.ui.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.mode.GalleryInfo;
import com.zendalia.stategy.mode.GiftInfoBean;
import com.zendalia.stategy.mode.Gift_RecommedInfo;
import com.zendalia.stategy.ui.adapter.GiftPageAdapter;
import com.zendalia.stategy.ui.pulltorefresh.library.PullToRefreshBase;
import com.zendalia.stategy.ui.pulltorefresh.library.PullToRefreshListView;
import com.zendalia.stategy.util.ApiUrls;
import com.zendalia.stategy.util.AppConfig;
import com.zendalia.stategy.util.AppUtils;
import com.netease.onmyoji.gl.wx.R;

import java.util.ArrayList;

/**
 * 礼包填充页面
 *
 */
public class GiftFragment extends AbsNetFragment implements PullToRefreshBase.OnRefreshListener<ListView>{
	private View contentView;
	private ArrayList<GalleryInfo> galleryList;
    private ArrayList<GiftInfoBean.GiftInfo> giftList;

	/**
	 * These three lists are handed to GiftPageAdapter once; later replies change them in place and
	 * notify the adapter.
	 */
	private ArrayList<Gift_RecommedInfo> recGiftList; 
	PullToRefreshListView listView;
	private GiftPageAdapter giftAdapter;
	private TextView titleView;
	private int page = 1;

	@Override
	protected Object parseResponse(String response) {
		return parseGiftInfo(response);
	}
	
	@Override
	protected void showResult(Object result) {
		showGifts((GiftInfoBean) result);
	}

	@Override
	protected View createContentView() {
		try{
			contentView = AppUtils.inflate(R.layout.fragment_gift_layout);
			initViews();
		}catch(Exception e){
			return new TextView(MyApplication.getAppContext());
		}
		return contentView;
	}

	private void initViews() {
		listView = (PullToRefreshListView) contentView
				.findViewById(R.id.lv_gift_list);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		// giftTitleFlag is parsed as an integer: 0 hides the title, any other number shows it, and
		// a non-numeric value throws into createContentView's catch, which returns a plain
		// TextView.
		titleView = (TextView) contentView.findViewById(R.id.tv_gift_title);
		//控制标题的显示与隐藏，0代表不显示
		if(Integer.valueOf(AppConfig.giftTitleFlag) == 0){
			titleView.setVisibility(View.GONE);
		}else{
			titleView.setVisibility(View.VISIBLE);
		}

		giftList = new ArrayList<GiftInfoBean.GiftInfo>();
		galleryList = new ArrayList<GalleryInfo>();
		recGiftList = new ArrayList<Gift_RecommedInfo>();
		listView.setOnRefreshListener(this);
		listView.getRefreshableView().setSelector(
				android.R.color.transparent);
		giftAdapter = new GiftPageAdapter(getActivity(), giftList, galleryList, recGiftList);
		listView.setAdapter(giftAdapter);
		
	}

	@Override
	protected String getUrl() {
		// The first argument is always 0; e.g. page 3 formats as (0, 3, 15).
		String url = String.format(ApiUrls.GIFT_LIST_URL, 0, page, 15);
		return url;
	}

	/**
	 * 解析礼包数据
	 */
	protected GiftInfoBean parseGiftInfo(String response) {
		Gson gson = new Gson();
		return gson.fromJson(response, GiftInfoBean.class);
	}

	/**
	 * 更新礼包页面
	 */
	protected void showGifts(GiftInfoBean list) {
		if (list != null) {
			// Page 1 starts over, clearing all three lists before anything is added.
			if(page == 1){
				this.giftList.clear();
				this.recGiftList.clear();
				this.galleryList.clear();
				giftAdapter.notifyDataSetChanged();
			}
			if(list.has_more <= 0){
				listView.setFooterEnabled(false);
			}
			// With gifts present, has_more picks how to merge: 0 takes all three lists, 1 takes
			// gifts and adds the other two only on page 1, and any other value adds nothing.
			if(list.total_cnt > 0){
				switch(list.has_more){
				   case 0:{
					    ArrayList<GiftInfoBean.GiftInfo> data = list.list;
					    ArrayList<GalleryInfo> galleryInfo = list.gallery_list;
					    ArrayList<Gift_RecommedInfo> recGiftInfo = list.rec_gift_list;
					    if (data != null && !data.isEmpty()) {
							this.giftList.addAll(data);
						}
					    if (recGiftInfo != null && !recGiftInfo.isEmpty()) {
							this.recGiftList.addAll(recGiftInfo);
						}
						if(galleryInfo != null && !galleryInfo.isEmpty()){
							this.galleryList.addAll(galleryInfo);
						}
						giftAdapter.notifyDataSetChanged();
						break;
					}
				    case 1:{
				    	ArrayList<GiftInfoBean.GiftInfo> data = list.list;
					    if (data != null && !data.isEmpty()) {
							this.giftList.addAll(data);
						}
					    // Later pages add only gifts, so picture sets and recommended gifts are
					    // not appended once per page.
					    if (page == 1) {
						    ArrayList<GalleryInfo> galleryInfo = list.gallery_list;
						    ArrayList<Gift_RecommedInfo> recGiftInfo = list.rec_gift_list;
						    if (recGiftInfo != null && !recGiftInfo.isEmpty()) {
								this.recGiftList.addAll(recGiftInfo);
							}
							if(galleryInfo != null && !galleryInfo.isEmpty()){
								this.galleryList.addAll(galleryInfo);
							}
					    }
						giftAdapter.notifyDataSetChanged();
				    	break;
				    }
				}
				listView.onRefreshComplete();
			}else {
				// No gifts at all: the gift list is left empty, and only picture sets, plus
				// recommended gifts when the title flag is not 0, are shown.
				ArrayList<GalleryInfo> galleryInfo = list.gallery_list;
				ArrayList<Gift_RecommedInfo> recGiftInfo = list.rec_gift_list;
				if(galleryInfo != null && !galleryInfo.isEmpty()){
					this.galleryList.addAll(galleryInfo);
				}
				if(Integer.valueOf(AppConfig.giftTitleFlag) == 0){
					//不显示
				}else{
					//显示但是数据为空，不显示
					if(recGiftInfo != null && !recGiftInfo.isEmpty()){
						this.recGiftList.addAll(recGiftInfo);
					}
				}
				giftAdapter.notifyDataSetChanged();
				listView.onRefreshComplete();
			}
		}
	}

	@Override
	protected void autoRefresh() {
		if(listView != null){
			listView.autoRefresh();
		}
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		if(refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END){
			if(refreshView.isFooterEnabled()){
				page += 1;
				reload();
			}else {
				// No more pages: NoMoreDataTask runs after one second instead of a request.
				AppUtils.postDelayed(new NoMoreDataTask(this), 1000);
			}
		}else {
			// Pull-down restarts at page 1 and re-enables pull-up, which showGifts turned off when
			// has_more ran out.
			if(refreshView.isHeaderEnabled()){
				page = 1;
				listView.setFooterEnabled(true);
				reload();
			}else {
				// Header disabled: GiftRefreshTask runs after one second without a request.
				AppUtils.postDelayed(new GiftRefreshTask(this), 1000);
			}
			//下拉刷新时刷新区域回到顶部
			refreshView.getRefreshableView().setSelection(1);
		}
		
	}
	
}
