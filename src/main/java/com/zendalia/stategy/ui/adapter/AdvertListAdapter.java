/*
 * Feeds a list whose items are either ListMoreInfo articles or NativeResponse ads, and builds each
 * row only once. Each built row is kept in viewCache by position, so later calls return the same
 * view instead of rebinding a recycled one. getView picks the layout by the item's runtime type:
 * articles get list_item, filled through ListViewHolder with an icon, a title and a formatted
 * update date. Every other item is cast to NativeResponse and handed to bindAdView. bindAdView
 * shows one of the three sections of advertisement_layout by ad type, sizes the images from the
 * ad's width and height, binds the view ids to the ad and records an impression.
 */
package com.zendalia.stategy.ui.adapter;

import android.database.DataSetObserver;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendalia.sdk.ad.ssp_sdk.HjNativeAd.NativeResponse;
import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.mode.ListMoreInfo;
import com.zendalia.stategy.ui.view.RatioImageView;
import com.zendalia.stategy.util.AppUtils;
import com.zendalia.stategy.util.DateUtils;
import com.zendalia.stategy.util.ImageLoader2;
import com.netease.onmyoji.gl.wx.R;

import java.util.ArrayList;

public class AdvertListAdapter extends BaseAdapter {

	/**
	 * A mix of ListMoreInfo and NativeResponse objects, held by reference from the constructor
	 * rather than copied.
	 */
	private ArrayList<Object> items;

	/**
	 * Row views keyed by position; the convertView the list passes in is never used, so each
	 * position's view is built once and kept for the adapter's life.
	 */
	private SparseArray<View> viewCache = new SparseArray<View>();

	public AdvertListAdapter(ArrayList<Object> items) {
		this.items = items;
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the element stored in items.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object item = items.get(position);
		if (item instanceof ListMoreInfo) {
			// A cached view for this position is returned as it is; only a cache miss inflates and
			// binds a new one.
			convertView = viewCache.get(position);
			if (convertView == null) {
				View view = View.inflate(MyApplication.getAppContext(), R.layout.list_item, null);
				ListViewHolder holder = ListViewHolder.getHolder(view);
				final ListMoreInfo info = (ListMoreInfo) item;
				if (info != null) {

					try {
						// Any exception thrown by displayImage falls back to the placeholder
						// drawable, and the title and date are still set.
						ImageLoader.getInstance().displayImage(info.getImage_url(), holder.icon, ImageLoader2.iconOptions);
					} catch (Exception e) {
						holder.icon.setImageResource(R.drawable.new_list_page_img_back);
					}
					holder.titleView.setText(info.getTitle());
					// ctime is scaled by 1000 before formatting, e.g. 86400 becomes 86400000; the
					// long literal keeps the product in long arithmetic.
					long publishTime = info.getCtime() * 1000l;
					holder.contentView
							.setText("更新时间：" + DateUtils.formatDate(Long.valueOf(publishTime), "yyyy-MM-dd"));
				}
				convertView = view;
				viewCache.put(position, convertView);
			}
		} else {
			convertView = viewCache.get(position);
			if (convertView == null) {
				// Every item that is not a ListMoreInfo is assumed to be a NativeResponse; a null
				// item leaves the inflated view unbound and uncached, so the next call inflates
				// again.
				View view = AppUtils.inflate(R.layout.advertisement_layout);
				convertView = view;
				NativeResponse nativeResponse = (NativeResponse) item;
				if (nativeResponse != null) {
					bindAdView(nativeResponse, view);
					viewCache.put(position, convertView);
				}
			}
		}
		return convertView;
	}

	/**
	 * Returns at once for a null ad or view. The view must come from advertisement_layout, since
	 * each case looks up its section and children by id there.
	 */
	protected void bindAdView(NativeResponse adResponse, View view) {
		if (adResponse == null || view == null) {
			return;
		}
		Log.e("Main", "刷新广告");
		LinearLayout llAdverGroupImages;
		RatioImageView ivAdverGroupImagesImage1;
		LinearLayout llAdverImageText;// 小图布局
		RatioImageView ivAdverGroupImagesImages2;
		RatioImageView ivAdverGroupImagesImages3;
		TextView tvAdverImageTextImageDownload;// 小图的以下载图标
		LinearLayout llAdverBigImage;
		TextView tvAdverBigImageDownload;

		// Type values follow the logged labels: 1 is the group of three images, 2 the small image
		// with text, 3 the big image; any other value binds nothing.
		switch (adResponse.getType()) {
		case 1:
			Log.e("Main", "组图");
			llAdverGroupImages = (LinearLayout) view.findViewById(R.id.ll_adver_group_images);// 组图布局
			Log.e("Main", "组图布局 = " + llAdverGroupImages);
			if (llAdverGroupImages != null) {
				llAdverGroupImages.setVisibility(View.VISIBLE);
				Log.e("Main", "组图布局 不为空显示了");
				ivAdverGroupImagesImage1 = (RatioImageView) view
						.findViewById(R.id.iv_adver_group_images_image1);
				// Width 640 and height 320 give a ratio of 2.0, and the same ratio is applied to
				// all three images.
				if (adResponse.getW() > 0 || adResponse.getH() > 0) {
					ivAdverGroupImagesImage1.setRatio((float) adResponse.getW() / adResponse.getH());
				}
				ivAdverGroupImagesImages2 = (RatioImageView) view
						.findViewById(R.id.iv_adver_group_images_image2);
				if (adResponse.getW() > 0 || adResponse.getH() > 0) {
					ivAdverGroupImagesImages2.setRatio((float) adResponse.getW() / adResponse.getH());
				}
				ivAdverGroupImagesImages3 = (RatioImageView) view
						.findViewById(R.id.iv_adver_group_images_image3);
				if (adResponse.getW() > 0 || adResponse.getH() > 0) {
					ivAdverGroupImagesImages3.setRatio((float) adResponse.getW() / adResponse.getH());
				}
				// Only resource ids are passed to the ad here; recordImpression afterwards
				// receives the whole row view.
				adResponse.bindingTitle(R.id.tv_adver_group_images_title);
				adResponse.bindingSource(R.id.tv_adver_group_images_source);
				adResponse.bindingImgurl(R.id.iv_adver_group_images_image1,
						R.id.iv_adver_group_images_image2, R.id.iv_adver_group_images_image3);

				adResponse.recordImpression(view);
				Log.e("Main", "组图绑定完毕");
			}
			break;
		case 2:
			Log.e("Main", "小图");
			llAdverImageText = (LinearLayout) view.findViewById(R.id.ll_adver_image_text);// 小图图文布局
			if (llAdverImageText != null) {
				llAdverImageText.setVisibility(View.VISIBLE);
				// 小图以下载
				tvAdverImageTextImageDownload = (TextView) view
						.findViewById(R.id.tv_adver_image_text_image_download);
				// The download badge is visible only when isDownloadApp is true, otherwise it is
				// GONE and takes no space.
				tvAdverImageTextImageDownload.setVisibility(adResponse.isDownloadApp() ? View.VISIBLE
						: View.GONE);

				ivAdverGroupImagesImage1 = (RatioImageView) view
						.findViewById(R.id.iv_adver_image_text_image);
				if (adResponse.getW() > 0 || adResponse.getH() > 0) {
					ivAdverGroupImagesImage1.setRatio((float) adResponse.getW() / adResponse.getH());
				}
				adResponse.bindingTitle(R.id.tv_adver_image_text_title);
				// Title and subtitle are both bound to the same id, tv_adver_image_text_title.
				adResponse.bindingSub_title(R.id.tv_adver_image_text_title);
				adResponse.bindingSource(R.id.tv_adver_image_text_resource);
				adResponse.bindingImgurl(R.id.iv_adver_image_text_image);
				adResponse.recordImpression(view);
				Log.e("Main", "小图绑定完毕");
			}
			break;
		case 3:
			Log.e("Main", "大图");
			llAdverBigImage = (LinearLayout) view.findViewById(R.id.ll_adver_big_image);// 大图布局
			llAdverBigImage.setVisibility(View.VISIBLE);
			if (llAdverBigImage != null) {
				tvAdverBigImageDownload = (TextView) view.findViewById(R.id.tv_adver_big_image_download);
				tvAdverBigImageDownload.setVisibility(adResponse.isDownloadApp() ? View.VISIBLE
						: View.GONE);

				ivAdverGroupImagesImage1 = (RatioImageView) view
						.findViewById(R.id.iv_adver_big_image_image);
				if (adResponse.getW() > 0 || adResponse.getH() > 0) {
					ivAdverGroupImagesImage1.setRatio((float) adResponse.getW() / adResponse.getH());
				}
				adResponse.bindingTitle(R.id.tv_adver_big_image_title);
				adResponse.bindingSource(R.id.tv_adver_big_image_source);
				adResponse.bindingImgurl(R.id.iv_adver_big_image_image);
				adResponse.recordImpression(view);
				Log.e("Main", "大图绑定完毕");
			}
			break;
		}

	}

	/**
	 * Looks up the icon, title and content views of list_item once and stores them in the view's
	 * tag; getHolder reuses that tag when it is already set.
	 */
	static class ListViewHolder {
		public ImageView icon;
		public TextView titleView;
		public TextView contentView;

		public ListViewHolder(View view) {
			icon = (ImageView) view.findViewById(R.id.iv_home_list_info_icon);
			titleView = (TextView) view.findViewById(R.id.tv_home_list_info_title);
			contentView = (TextView) view.findViewById(R.id.tv_home_list_info_content);
		}

		public static ListViewHolder getHolder(View view) {
			ListViewHolder holder = (ListViewHolder) view.getTag();
			if (holder == null) {
				holder = new ListViewHolder(view);
				view.setTag(holder);
			}
			return holder;
		}
	}
}
