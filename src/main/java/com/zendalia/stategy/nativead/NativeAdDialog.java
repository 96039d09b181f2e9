/*
 * A title-less dialog that shows the ad held in the static nativeAd field. showAd stores the ad,
 * then creates and shows a dialog. onCreate builds a RelativeLayout container, starts loading the
 * image from nativeAd.d(), sets the container as content, hands it to nativeAd.a, and routes
 * clicks anywhere on it to DialogClickListener. DialogImageListener adds the image and close icon
 * later. Because the field is static, every dialog uses the ad that was stored last.
 */
package com.zendalia.stategy.nativead;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class NativeAdDialog extends Dialog {
    /**
     * Must be set before onCreate runs, because onCreate calls it unconditionally.
     */
    static com.baidu.mobad.feeds.e nativeAd;

    Context context;

    public NativeAdDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * This constructor applies the given theme and keeps the context for onCreate.
     */
    public NativeAdDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content is set, so it comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // configure the image loader once
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoaderConfiguration.Builder options = new ImageLoaderConfiguration.Builder(this.context);
            options.threadPriority(3);
            options.denyCacheImageMultipleSizesInMemory();
            options.diskCacheFileNameGenerator(new Md5FileNameGenerator());
            // Caps the disk cache at 50 MB and the LRU memory cache at 5 MB.
            options.diskCacheSize(50 * 1024 * 1024);
            options.memoryCache(new LruMemoryCache(5 * 1024 * 1024));
            options.memoryCacheSize(5 * 1024 * 1024);
            // LIFO serves the newest load request first.
            options.tasksProcessingOrder(QueueProcessingType.LIFO);
            ImageLoader.getInstance().init(options.build());
        }
        // The load starts before the container becomes the content view. The listener adds views
        // to the container whenever the bitmap arrives.
        ImageLoader.getInstance().loadImage(nativeAd.d(), new DialogImageListener(this, relativeLayout));

        setContentView(relativeLayout);
        nativeAd.a(relativeLayout);
        relativeLayout.setOnClickListener(new DialogClickListener(this));
    }

    public static void showAd(Context context, com.baidu.mobad.feeds.e ad) {
        nativeAd = ad;
        new NativeAdDialog(context).show();
    }
}
