/*
 * The four option sets differ only in the solid colour shown while loading, for an empty URI and
 * on failure. All of them cache in memory and on disk and decode as RGB_565. displayImage always
 * uses the large-picture set, so the other sets must be handed to the loader directly.
 */
package com.zendalia.stategy.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Display options shared by the lists, and a one-call image display on the image loader that
 * MyApplication configures.
 */
public class ImageLoader2 {

	/** Large pictures: banners, photos, gallery covers */
	public static final DisplayImageOptions displayOptions = build(Color.LTGRAY);
	/** Small round-cornered game and app icons */
	public static final DisplayImageOptions iconOptions = build(Color.WHITE);
	/** Image list cells */
	public static final DisplayImageOptions imageItemOptions = build(Color.LTGRAY);
	/** Search results and anything else */
	public static final DisplayImageOptions defaultOptions = build(Color.TRANSPARENT);

	/**
	 * One colour fills all three placeholders, so a failed load looks the same as one still in
	 * progress. RGB_565 takes two bytes per pixel instead of four and drops alpha.
	 */
	private static DisplayImageOptions build(int placeholder) {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(new ColorDrawable(placeholder))
				.showImageForEmptyUri(new ColorDrawable(placeholder))
				.showImageOnFail(new ColorDrawable(placeholder))
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	public static void displayImage(String url, ImageView imageView) {
		ImageLoader.getInstance().displayImage(url, imageView, displayOptions);
	}
}
