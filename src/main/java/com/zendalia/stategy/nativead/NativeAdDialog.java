package com.zendalia.stategy.nativead;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import com.c.a.b.e_2;
import com.c.a.b.g_2;

public class NativeAdDialog extends Dialog {
    /**
     * Static, so it holds the most recent ad passed to showAd; each dialog reads it in onCreate.
     */
    static com.baidu.mobad.feeds.e nativeAd;

    Context context;

    public NativeAdDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * This constructor leaves context null, so onCreate cannot use it.
     */
    public NativeAdDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must be called before content is set, which is why it comes before super.onCreate and
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // configure the image loader once
        if (!e_2.a().b()) {
            g_2.a options = new g_2.a(this.context);
            options.b(3);
            options.a();
            options.b(new com.c.a.a.a.b.c());
            options.f(50 * 1024 * 1024);
            options.a(new com.c.a.a.b.a.f(5 * 1024 * 1024));
            options.c(5 * 1024 * 1024);
            options.a(com.c.a.b.a.g.LIFO);
            e_2.a().a(options.c());
        }
        e_2.a().a(nativeAd.d(), new DialogImageListener(this, relativeLayout));

        setContentView(relativeLayout);
        // Called after setContentView, once the container has been attached.
        nativeAd.a(relativeLayout);
        relativeLayout.setOnClickListener(new DialogClickListener(this));
    }

    public static void showAd(Context context, com.baidu.mobad.feeds.e ad) {
        nativeAd = ad;
        new NativeAdDialog(context).show();
    }
}
