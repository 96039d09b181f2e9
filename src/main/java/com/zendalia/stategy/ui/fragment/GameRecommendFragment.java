/*
 * Shows recommended games in a pull-to-refresh grid, loaded page by page from a network endpoint.
 * getUrl builds the request for the current page, parseResponse turns the JSON into a
 * GameRecommendBean with Gson, and showRecommend, reached through showResult, clears or appends
 * items in the list the adapter is built over. onRefresh drives paging by changing page before
 * reload. The title bar is set up only when AppConfig.isEmbedded is false.
 */
package com.zendalia.stategy.ui.fragment;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;

import com.google.gson.Gson;
import com.zendalia.stategy.mode.GameInfoBean;
import com.zendalia.stategy.mode.GameRecommendBean;
import com.zendalia.stategy.ui.adapter.GameRecommendAdapter;
import com.zendalia.stategy.ui.pulltorefresh.library.PullToRefreshBase;
import com.zendalia.stategy.ui.pulltorefresh.library.PullToRefreshGridView;
import com.zendalia.stategy.ui.view.hodler.TitleBar;
import com.zendalia.stategy.util.ApiUrls;
import com.zendalia.stategy.util.AppConfig;
import com.zendalia.stategy.util.AppUtils;
import com.netease.onmyoji.gl.wx.R;

import java.util.ArrayList;

/**
 * 游戏推荐页面
 *
 */
public class GameRecommendFragment extends AbsNetFragment implements PullToRefreshBase.OnRefreshListener<GridView>{
	private View contentView;
	PullToRefreshGridView gameGrid;
	private ArrayList<GameInfoBean> gameList;
	private GameRecommendAdapter gameAdapter;
	/**
	 * One-based page index used in the request URL; onRefresh moves it forward or back to 1, and
	 * showRecommend treats 1 as a fresh load.
	 */
	private int  page = 1;


	@Override
	protected Object parseResponse(String response) {
		return parseGameRecommend(response);
	}
	
	@Override
	protected void showResult(Object result) {
		showRecommend((GameRecommendBean) result);
	}
	
	@Override
	protected View createContentView() {
		contentView = View.inflate(getActivity(),
				R.layout.fragment_game_recommend_gridview, null);
		initViews();
		if (!AppConfig.isEmbedded) {
			setupTitleBar();
		}
				
		return contentView;
	}

	private void initViews() {
		gameGrid = (PullToRefreshGridView) contentView
				.findViewById(R.id.gv_game_recommend_item);
		gameList = new ArrayList<GameInfoBean>();
		gameGrid.setMode(PullToRefreshBase.Mode.BOTH);
		gameGrid.setOnRefreshListener(this);
		gameGrid.getRefreshableView().setSelector(
				android.R.color.transparent);
		// The adapter is built over gameList, which showRecommend changes in place before
		// notifying the adapter.
		gameAdapter = new GameRecommendAdapter(getActivity(), gameList, 1);
		gameGrid.setAdapter(gameAdapter);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if(!AppConfig.isEmbedded){
			setupTitleBar();
		}
	}
	
	@Override
	protected void autoRefresh() {
		if(gameGrid != null){
			gameGrid.autoRefresh();
		}
	}
	
	private void setupTitleBar() {
		FragmentActivity activity = getActivity();
		if (activity != null) {
			TitleBar titleBar = new TitleBar(activity);
			titleBar.setTitle(AppUtils.getString(R.string.me_game_recommend));
			titleBar.setBackBtnEnable(new GameRecommendBackClickListener(this, titleBar, activity));
		}
	}

	@Override
	protected boolean isAutoLoad() {
		// Automatic loading follows the same embedded check as the title bar.
		return !AppConfig.isEmbedded;
	}

	@Override
	protected String getUrl() {
		// The page fills the first format placeholder, followed by the fixed values 16 and 1; for
		// example, page 3 formats with (3, 16, 1).
		String url = String.format(ApiUrls.GAME_RECOMMEND_URL, page,
				16, 1);
		return url;
	}
	
	/**
	 * 解析游戏攻略信息
	 */
	protected GameRecommendBean parseGameRecommend(String response) {
		Gson gson = new Gson();
		return gson.fromJson(response, GameRecommendBean.class);
	}

	/**
	 * 展示游戏页面
	 */
	protected void showRecommend(GameRecommendBean list) {
		if (list != null) {
			ArrayList<GameInfoBean> gameList = list.getList();
			// A has_more of zero or less turns the footer off, so later pulls from the end finish
			// without loading.
			if (list.getHas_more() <= 0) {
				gameGrid.setFooterEnabled(false);
			}
			// On a first-page load, earlier items are dropped before the new ones are added.
			if(page == 1){
				this.gameList.clear();
				gameAdapter.notifyDataSetChanged();
			}
			if (gameList != null && !gameList.isEmpty()) {
				this.gameList.addAll(gameList);
				gameAdapter.notifyDataSetChanged();
			}else {
				setRefreshing(true);
			}
			// The refresh indicator is closed whether or not items arrived.
			gameGrid.onRefreshComplete();
		}else {
			//网络异常退出刷新状态
			gameGrid.onRefreshComplete();

		}
		
	}

	@Override
	public void onRefresh(PullToRefreshBase<GridView> refreshView) {
		if(refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END){
			if(refreshView.isFooterEnabled()){
				page += 1;
				reload();
			}else {
				// With the footer off there are no more pages, so the task closes the indicator
				// after 1000 ms instead of loading.
				AppUtils.postDelayed(new RefreshCompleteTask(this), 1000);
			}
		}else {
			if(refreshView.isHeaderEnabled()){
				page = 1;
				// Resetting to page 1 turns the footer back on, because the footer may have been
				// turned off by an earlier last page.
				gameGrid.setFooterEnabled(true);
				reload();
			}else {
				gameGrid.onRefreshComplete();
			}
			//下拉刷新时刷新区域回到顶部
			refreshView.getRefreshableView().setSelection(1);

		}
		
	}

}
