/*
 * Shows a list of ImgItme entries, each with a title and an image loaded through ImageLoader.
 * Unlike the other adapters here, it reuses the convertView the list passes in. The looked-up
 * views are kept in an ImageItemViewHolder stored as the view's tag, so a recycled row skips the
 * findViewById calls.
 */
package com.zendalia.stategy.ui.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.mode.ImgListBean;
import com.zendalia.stategy.util.ImageLoader2;
import com.netease.onmyoji.gl.wx.R;

import java.util.ArrayList;

/**
 * 图片列表适配器
 */
public class ImageListAdapter extends BaseAdapter {
	/**
	 * The empty list created here is replaced by the constructor's argument, which is held by
	 * reference.
	 */
	private ArrayList<ImgListBean.ImgItme> items = new ArrayList<ImgListBean.ImgItme>();

	public ImageListAdapter(ArrayList<ImgListBean.ImgItme> items) {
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
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// When the item is null, the convertView passed in is returned unchanged.
		View view = convertView;
		try {
			ImgListBean.ImgItme itme = items.get(position);
			if (itme != null) {
				ImageItemViewHolder holder;
				// Only a freshly inflated view gets a holder, so a recycled view must be one that
				// was built here and carries its tag.
				if (convertView == null) {
					view = View.inflate(MyApplication.getAppContext(), R.layout.imgitme_layout, null);
					holder = new ImageItemViewHolder();

					holder.imageView = (ImageView) view.findViewById(R.id.img_icon);
					holder.titleView = (TextView) view.findViewById(R.id.img_title);
					view.setTag(holder);
				} else {
					view = convertView;
					holder = (ImageItemViewHolder) view.getTag();
				}

				String title = itme.getTitle();
				// A null title leaves the text view as it was.
				if (title != null) {
					holder.titleView.setText(title);
				}

				String image_url = itme.getImage_url();
				if (image_url != null) {
					try {
						ImageLoader.getInstance().displayImage(image_url, holder.imageView, ImageLoader2.imageItemOptions);

					} catch (Exception e1) {
						// Any exception from displayImage falls back to the placeholder drawable.
						holder.imageView.setImageResource(R.drawable.new_list_page_img_back);
					}

				}
			}
		} catch (Exception e) {
			// Any exception while binding replaces the row with an empty TextView.
			view = new TextView(MyApplication.getAppContext());
		}
		return view;
	}

	static class ImageItemViewHolder {
		ImageView imageView;
		TextView titleView;
	}
}
