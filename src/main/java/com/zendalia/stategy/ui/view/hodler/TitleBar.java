/*
 * Wraps the title bar views of an activity, which are looked up once when the bar is constructed.
 * It offers setters that show, hide or fill the title, the back button, the game icon and the
 * right-hand button. setRightBtnEnable and setBackBtnEnable change nothing when given a null
 * argument. Every visibility change of the right-hand button changes its fl_title_right container
 * in the same way.
 */
package com.zendalia.stategy.ui.view.hodler;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.onmyoji.gl.wx.R;

public class TitleBar {

	private Activity mActivity;

	private TextView mTitleTextView;

	private TextView mTitleRightBtn;

	private ImageView mGameIcom;

	private ImageView mBackBtn;
	
	private FrameLayout fl_title_right;

	public TitleBar(Activity activity) {
		mActivity = activity;
		init();
	}

	/**
	 * findViewById searches the activity's content, so the bar must be built after the activity
	 * has set its layout.
	 */
	private void init() {
		mTitleTextView = (TextView) mActivity.findViewById(R.id.title_center);
		mTitleRightBtn = (TextView) mActivity.findViewById(R.id.title_right_btn);
		mGameIcom = (ImageView) mActivity.findViewById(R.id.game_icon);
		mBackBtn = (ImageView) mActivity.findViewById(R.id.back_btn);
		fl_title_right = (FrameLayout)mActivity.findViewById(R.id.fl_title_right);

	}

	/**
	 * 设置标题栏中间的文本信息
	 * 
	 * @param title
	 *            : 标题字符串
	 */
	public void setTitle(String title) {
		mTitleTextView.setText(title);
		// Setting a title also makes the title text visible.
		mTitleTextView.setVisibility(View.VISIBLE);
	}


	/**
	 * 设置标题右侧按钮
	 * 
	 * @param title
	 *            :按钮上的文字
	 * @param listener
	 *            : 响应函数
	 */
	public void setRightBtnEnable(String title, View.OnClickListener listener) {
		if (title == null || listener == null)
			return;
		mTitleRightBtn.setVisibility(View.VISIBLE);
		fl_title_right.setVisibility(View.VISIBLE);
		mTitleRightBtn.setText(title);
		mTitleRightBtn.setOnClickListener(listener);

	}

	/**
	 * 后退按钮
	 */
	public void setBackBtnEnable(View.OnClickListener listener) {
		if (listener == null)
			return;
		mBackBtn.setOnClickListener(listener);
		mBackBtn.setVisibility(View.VISIBLE);
		// The back button takes the game icon's place; the icon becomes invisible but keeps its
		// space.
		mGameIcom.setVisibility(View.INVISIBLE);
	}

	/**
	 * 游戏图标
	 */
	public void setGameIconEnable(){
		// This only hides the back button and does not change the game icon's visibility.
		mBackBtn.setVisibility(View.GONE);
	}
	
	/**
	 * 显示后退按钮，隐藏右按钮
	 */
	public void setHintRightBtn(){
		mBackBtn.setVisibility(View.VISIBLE);
		mTitleRightBtn.setVisibility(View.GONE);
		fl_title_right.setVisibility(View.GONE);
	}
	
	/**
	 * Getting the view also makes the button and its container visible.
	 */
	public TextView getRightTextView() {
		mTitleRightBtn.setVisibility(View.VISIBLE);
		fl_title_right.setVisibility(View.VISIBLE);
		return mTitleRightBtn;
	}
	
	public void setRightTextView(String text){
		// Unlike the other setters, this one checks for a missing button instead of failing on it.
		if (mTitleRightBtn != null) {
			mTitleRightBtn.setText(text);
		} 
	}

	public void setHintRightButton() {
		mTitleRightBtn.setVisibility(View.GONE);
		fl_title_right.setVisibility(View.GONE);
	}

	public void setRightBack(int rightBack) {
		if (mTitleRightBtn != null) {
			mTitleRightBtn.setBackgroundResource(R.drawable.home_right_selector);
		}
	}

}
