/*
 * Supplies the two platform cells, QQ and QQ Zone, in the share dialog's grid. It also holds the
 * content and helpers that the click listeners read. Its package-visible fields are shared state:
 * QqClickListener and QzoneClickListener read the text, title, image URL, target URL, activity and
 * preferences, and ShareListener reads the activity and dialog. Umeng platform keys are set up
 * once per adapter in the constructor.
 */
package com.zendalia.stategy.ui.share;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendalia.stategy.util.AppConfig;
import com.netease.onmyoji.gl.wx.R;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;

/**
 * 自定义 “分享面板”网格状的各个分享平台的Adapter类，参数设置
 * 
 */
public class ShareAdapter extends BaseAdapter {
    /**
     * These are the positions getView maps to platforms; only 0 and 1 are ever requested, because
     * getCount returns 2.
     */
    private final static int POSITION_QQ = 0;
    private final static int POSITION_QZONE = 1;
    private final static int POSITION_OTHER = 2;
    
    //分享的文字，图片和URL地址
    String text,title, imageUrl, targetUrl;

    /**
     * Used to inflate cells, load string resources, check the network and build each ShareAction.
     */
    Activity activity;
    
    /**
     * One callback is created per adapter and given to every ShareAction built by the click
     * listeners.
     */
    public UMShareListener shareListener;
    //友盟的分享对象
    ShareAction shareAction;
    
    /**
     * Lets the share callbacks close the panel once a share ends.
     */
    ShareDialog dialog;
    
    /**
     * The private preferences file holds one counter per platform, keyed by platform name.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    
    //获得分享对话框adapter的上下文对象
    public ShareAdapter(Activity activity, ShareDialog dialog) {
        this.activity = activity;

        this.dialog = dialog;
        //友盟分享回调监听类
        this.shareListener = new ShareListener(this);
        //统计各个平台的分享数量
        prefs = activity.getSharedPreferences("hj_Strategy_Statistics", Context.MODE_PRIVATE);
        // A single editor is kept for the adapter's lifetime and reused by each click.
        prefsEditor = prefs.edit();
        //配置友盟’分享平台
        configPlatforms();
    }
    //仅仅进行微信和QQ的设置
    private void configPlatforms() {
        //微信
        PlatformConfig.setWeixin(AppConfig.weixinAppId, AppConfig.weixinAppSecret);
        //QQ
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID",
                "YOUR_QQ_APP_KEY");
        //关闭友盟SDK内部开关
        com.umeng.socialize.utils.f.b = false;

    }

    public void setTitle(String title) {
        // A null or empty title becomes the share title string followed by the app name. Until
        // this setter is called, title stays null.
        if (null == title || title.length() == 0)
            this.title = activity.getString(R.string.share_ui_title)
                    + activity.getString(R.string.app_name);
        else
            this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Stored as given, with no fallback here; the listeners decide what a null value means.
     */
    public void setImageUrl(String imageUrl) {

            this.imageUrl = imageUrl;
    }

    public void setTargetUrl(String targetUrl) {
        
        // A null or empty URL is replaced by the default share URL resource.
        if (null == targetUrl || targetUrl.length() == 0)
            this.targetUrl = activity.getString(R.string.share_ui_url);
        else
            this.targetUrl = targetUrl;
    }

    /**
     * Fixed at two cells, matching the QQ and QQ Zone cases in getView.
     */
    @Override
    public int getCount() {
        return 2;
    }

    @Override 
    public Object getItem(int position) { 
        return null; 
    } 

    /**
     * The position doubles as the item id.
     */
    @Override 
    public long getItemId(int id) { 
        return id; 
    } 

    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        // The ViewHolder kept in the tag avoids looking up the three child views again when a cell
        // is recycled.
        if (convertView == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.share_gridview_item, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) view.findViewById(R.id.share_imageview);
            holder.container = (LinearLayout) view.findViewById(R.id.share_linearlayout);

            holder.label = (TextView) view.findViewById(R.id.share_plate);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }

        // Each bind attaches a new listener, so a recycled cell always acts for the position it
        // now shows.
        switch (position) {
        case POSITION_QQ:
            holder.icon.setImageResource(R.drawable.iumeng_socialize_qq_on);
            holder.label.setText("QQ");
            holder.container.setOnClickListener(new QqClickListener(this));
            break;
        case POSITION_QZONE:
            holder.icon.setImageResource(R.drawable.iumeng_socialize_qzone_on);
            holder.label.setText("QQ空间");
            holder.container.setOnClickListener(new QzoneClickListener(this));
            break;
        }
        return view;
    }

    class ViewHolder {
        ImageView icon;
        TextView label;
        LinearLayout container;
    }
    
}
