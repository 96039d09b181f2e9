/*
 * Shows one picture set as a swipeable pager. The request address is built from the GalleryInfo
 * passed in the fragment arguments, the JSON reply is parsed with Gson into a GalleryInfoBean, and
 * showResult hands that bean to showGalleryInfo. createContentView must run first, because it sets
 * viewPager and galleryInfo, which getUrl and showGalleryInfo read. The title bar is only built
 * once data arrives, since its title comes from the reply.
 */
package com.zendalia.stategy.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.mode.GalleryInfo;
import com.zendalia.stategy.mode.GalleryInfoBean;
import com.zendalia.stategy.ui.adapter.PhotoPagerAdapter;
import com.zendalia.stategy.ui.view.DepthPageTransformer;
import com.zendalia.stategy.ui.view.hodler.TitleBar;
import com.zendalia.stategy.util.ApiUrls;
import com.netease.onmyoji.gl.wx.R;

import java.util.ArrayList;

/**
 * 图片集详情
 *
 */
public class GalleryInfoFragment extends AbsNetFragment {
	private View contentView;
	private GalleryInfo galleryInfo;
	private ViewPager viewPager;
	TitleBar titleBar;
	@Override
	protected Object parseResponse(String response) {
		return parseGalleryInfo(response);
	}

	@Override
	protected void showResult(Object result) {
		showGalleryInfo((GalleryInfoBean) result);
	}

	@Override
	protected View createContentView() {
		try{
			contentView = View.inflate(MyApplication.getAppContext(),
					R.layout.gallery_info_fragment_layout, null);
			initViews();
		}catch(Exception e){
			// If inflating or initViews fails, a bare TextView is returned and viewPager stays
			// null.
			return new TextView(MyApplication.getAppContext());
		}
		return contentView;
	}

	private void initViews() {
		viewPager = (ViewPager) contentView.findViewById(R.id.vp_gallery_info);
		Bundle bundle = getArguments();
		if(bundle != null){
			// If the arguments hold nothing under this key, galleryInfo stays null and getUrl
			// falls back to id 0 and an empty from.
			galleryInfo = (GalleryInfo) bundle.getSerializable("36");

		}
	}
	
	private void setupTitleBar(String title) {
		FragmentActivity activity = getActivity();
		if (activity != null) {
			titleBar = new TitleBar(activity);
			titleBar.setTitle(title);
			titleBar.setBackBtnEnable(new GalleryInfoBackClickListener(this, activity));
		}
	}
	
	@Override
	protected String getUrl() {
		int gallery_id = 0;
		String from = "";
		if(galleryInfo != null){
			gallery_id = galleryInfo.gallery_id;
			from = galleryInfo.from;
		}	
		// The format takes the id first and the from value second, e.g. gallery_id 12 with from
		// "home" fills those two slots in that order.
		return  String.format(ApiUrls.GALLERY_INFO_URL, gallery_id,from);
	}
	
	@Override
	protected boolean isAutoLoad() {
		return true;
	}


	/**
	 * 解析图集详情
	 */
	protected GalleryInfoBean parseGalleryInfo(String response) {
		Gson gson = new Gson();
		return gson.fromJson(response, GalleryInfoBean.class);
	}

	/**
	 * 显示图集页面
	 */
	protected void showGalleryInfo(GalleryInfoBean gallery) {
		if (gallery != null) {
				ArrayList photoList = gallery.gallery_info.image_list;
				//设置标题栏
				setupTitleBar(gallery.gallery_info.title);

				//给标题栏右边加上文本制造页码
				if(titleBar != null){
					// Reuses the title bar's right text slot as a page counter: its background is
					// cleared, it is centred, and it starts at the first page, e.g. "1 / 8" for
					// eight images.
					TextView textView = titleBar.getRightTextView();
					if(textView != null){
						textView.setBackgroundResource(0);
						FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
						params.gravity = Gravity.CENTER;
						textView.setLayoutParams(params);
						textView.setText("1 / " + photoList.size());
					}
				}
				
				//设置适配器
				PhotoPagerAdapter adapter = new PhotoPagerAdapter(getActivity(), photoList);
				// The pager shows photoList through PhotoPagerAdapter, and the page change
				// listener receives the same list and this fragment.
				viewPager.setAdapter(adapter);
				viewPager.setPageTransformer(true,new DepthPageTransformer());
               //设置滑动监听器
				viewPager.setOnPageChangeListener(new GalleryPageChangeListener(this, photoList));
		}else{
			//数据为空时设置自动下拉刷新请求数据
			setRefreshing(true);
		}
	}
	
	
}
