/*
 * Shows a custom share panel: a grid of platform cells plus an icon that closes the panel. The
 * constructor inflates the layout first and only then creates the ShareAdapter. Callers set the
 * share content through the setters, which forward it to the adapter, and call prepare to attach
 * the adapter to the grid.
 */
package com.zendalia.stategy.ui.share;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.zendalia.stategy.ui.view.dialog.BaseDialog;
import com.netease.onmyoji.gl.wx.R;

/**
 * 自定义 “分享面板”对话框类
 * 
 */

public class ShareDialog extends BaseDialog {

    public static final String UMENG_SHARE_PACKAGE = "com.umeng.share";

    private GridView gridView;

    private ImageView hideIcon;

    private Activity activity;

    //构建一个adapter的对象
    private ShareAdapter adapter;

    public ShareDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        // initView runs before the adapter exists, so the grid is left without an adapter here.
        initView();

        // The adapter gets this dialog so its share callbacks can dismiss it; the setters below
        // rely on the adapter existing.
        adapter = new ShareAdapter(this.activity, this);
    }

    /**
     * 设置分享标题
     * 
     * @param title
     *            String
     * */
    public void setShareTitle(String title) {
        adapter.setTitle(title);
    }

    public void setShareText(String text) {
        adapter.setText(text);
    }

    public void setShareImageUrl(String imageUrl) {
        adapter.setImageUrl(imageUrl);
    }

    public void setShareUrl(String targetUrl) {
        adapter.setTargetUrl(targetUrl);
    }

    /**
     * 初始化分享面板视图
     * */
    public void initView() {
        // Inflated with a null parent, then set as the whole dialog content.
        View currentView = LayoutInflater.from(activity).inflate(R.layout.share_custom_board, null);

        // 设置取消对话框的监听事件
        hideIcon = (ImageView) currentView.findViewById(R.id.hide_click_icon);
        hideIcon.setOnClickListener(new DismissClickListener(this));
        // 设置网格分享平台小事件
        gridView = (GridView) currentView
                .findViewById(R.id.share_custom_gridview);
        setContentView(currentView);
    }

    /**
     * Gives the grid its platform cells; the adapter exists only once the constructor has run.
     */
    public void prepare() {
        // Without this call the grid has no adapter and shows no platform cells.
        gridView.setAdapter(adapter);
    }

}
