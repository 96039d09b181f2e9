/*
 * List adapter that renders gallery entries as rows with a cover image and a title, and each row
 * opens a detail screen when clicked. getView inflates a new row or reuses a recycled one. It
 * caches the child lookups in a GalleryViewHolder stored as the view's tag, loads the cover
 * through the shared image loader, and attaches a fresh click listener bound to that row's
 * GalleryInfo. Any failure while building a row returns a blank TextView instead of throwing.
 */
package com.zendalia.stategy.ui.adapter;

import android.app.Activity;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.mode.GalleryInfo;
import com.zendalia.stategy.util.ImageLoader2;
import com.netease.onmyoji.gl.wx.R;

import java.util.ArrayList;

public class GalleryAdapter extends BaseAdapter {

    /**
     * Package-visible so GalleryItemClickListener can start activities from it; when it is null,
     * row clicks do nothing.
     */
    Activity activity;
    private ArrayList<GalleryInfo> galleryList;

    public GalleryAdapter(Activity a,ArrayList<GalleryInfo> gallerys){
        activity = a;
        galleryList = gallerys;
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
        return galleryList.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null, so callers must read items from the list given to the constructor.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        try{
            // A recycled row already carries its GalleryViewHolder tag, so only brand-new rows are
            // inflated.
            if(convertView == null){
                view = View.inflate(MyApplication.getAppContext(),R.layout.gallery_item_layout,null);
            }else{
                view = convertView;
            }
            GalleryViewHolder galleryViewHolder = GalleryViewHolder.from(view);
            final GalleryInfo info = galleryList.get(position);
            // A null entry leaves a recycled row showing whatever it displayed last.
            if(info != null){

                try{
                    ImageLoader.getInstance().displayImage(info.cover,galleryViewHolder.image, ImageLoader2.displayOptions);
                }catch (Exception e){
                    galleryViewHolder.image.setImageResource(R.drawable.new_list_page_img_back);
                }
                galleryViewHolder.title.setText(info.title);
                // A new listener is made on every bind, so a recycled row always points at its
                // current item.
                galleryViewHolder.container.setOnClickListener(new GalleryItemClickListener(this,info));
            }
        }catch (Exception e){
            // Catches anything, e.g. a position past the end of the list, and returns an empty
            // view rather than crashing.
            view = new TextView(MyApplication.getAppContext());
        }
        return view;
    }

    static class GalleryViewHolder {
        public RelativeLayout container;
        public ImageView image;
        public TextView title;
        public GalleryViewHolder(View view){
            container = (RelativeLayout) view.findViewById(R.id.rl_gallery_item);
            image = (ImageView) view.findViewById(R.id.iv_gallery_image_item);
            title = (TextView) view.findViewById(R.id.tv_gallery_title_item);
        }
        /**
         * Reuses the holder kept in the view's tag and creates and attaches one only the first
         * time. The tag must not hold another type, or the cast throws.
         */
        public static GalleryViewHolder from(View view){
            GalleryViewHolder galleryViewHolder = (GalleryViewHolder)view.getTag();
            if(galleryViewHolder == null){
                galleryViewHolder = new GalleryViewHolder(view);
                view.setTag(galleryViewHolder);
            }
            return galleryViewHolder;
        }
    }
}
