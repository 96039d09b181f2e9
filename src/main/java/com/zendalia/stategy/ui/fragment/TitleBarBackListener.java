/*
 * Back-button listener for the gift recommendation screen. It re-enables the title bar's game
 * icon, finishes the hosting activity and replaces the exit animation with a fade.
 */
package com.zendalia.stategy.ui.fragment;

import android.app.Activity;
import android.view.View;

import com.zendalia.stategy.ui.view.hodler.TitleBar;

/**
 * 返回键监听
 */
class TitleBarBackListener implements View.OnClickListener{
    final GiftRecommedFragment fragment;
    final TitleBar titleBar;
    final Activity activity;
    TitleBarBackListener(GiftRecommedFragment fragment,TitleBar titleBar,Activity activity) {
        this.fragment = fragment;
        this.titleBar = titleBar;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 设置游戏点击图标可用
        titleBar.setGameIconEnable();
        // 关闭页面
        activity.finish();
        // Called right after finish so that the closing screen fades out instead of using the
        // default transition.
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

}
