/*
 * Pager adapter that shows one zoomable image per URL. It creates a PinchImageView when each page
 * is instantiated and removes that view when the page is destroyed. The page object returned is
 * the view itself, so isViewFromObject is an identity check. Every page gets a long-press listener
 * that offers to save the image shown.
 */
package com.zendalia.stategy.ui.adapter;

import android.app.Activity;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.ui.view.PinchImageView;
import com.zendalia.stategy.util.ImageLoader2;
import com.netease.onmyoji.gl.wx.R;

import java.util.ArrayList;

public class PhotoPagerAdapter extends PagerAdapter {

    /**
     * Read by PhotoLongClickListener to build its dialog; when it is null, long-pressing does
     * nothing.
     */
    Activity activity;
    private ArrayList<String> urls;

    public PhotoPagerAdapter(Activity a, ArrayList<String> u) {
        activity = a;
        urls = u;
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // Null observers are ignored, so super is never asked to unregister null.
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Built with the application context, and a new view is made for every page, with none
        // reused.
        PinchImageView photoPagerView = new PinchImageView(MyApplication.getAppContext());
        String url = urls.get(position);
        try {
            ImageLoader.getInstance().displayImage(url, photoPagerView, ImageLoader2.displayOptions);
        } catch (Exception e) {
            // If starting the image load throws, the page shows the placeholder image instead.
            photoPagerView.setImageResource(R.drawable.new_list_page_img_back);
        }
        photoPagerView.setOnLongClickListener(new PhotoLongClickListener(this,photoPagerView));
        // The page must be added to the container before it is returned, so the pager can find it
        // through isViewFromObject.
        container.addView(photoPagerView);
        return photoPagerView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast matches the view that instantiateItem returned for this page.
        container.removeView((PinchImageView) object);
    }

}
