/*
 * Shows two switchable recommendation grids, games and strategies, that share one request
 * pipeline. showingStrategy picks which tab's page number getUrl sends and which grid, list and
 * adapter showRecommend fills. Each tab keeps its own page counter and loaded flag, so switching
 * back to an already filled tab just swaps layouts instead of reloading. Pull gestures go through
 * onPullRefresh, which disables both tab buttons until the next response is parsed or the pull
 * ends without a request. When the current tab reports no items but the other does, showRecommend
 * flips the tab and reloads by itself.
 */
package com.zendalia.stategy.ui.fragment;

import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.mode.GameInfoBean;
import com.zendalia.stategy.mode.GameRecommendBean;
import com.zendalia.stategy.ui.adapter.GameRecommendAdapter;
import com.zendalia.stategy.ui.pulltorefresh.library.PullToRefreshBase;
import com.zendalia.stategy.ui.pulltorefresh.library.PullToRefreshGridView;
import com.zendalia.stategy.ui.view.hodler.TitleBar;
import com.zendalia.stategy.util.ApiUrls;
import com.zendalia.stategy.util.AppConfig;
import com.zendalia.stategy.util.AppUtils;
import com.zendalia.stategy.util.ToastUtils;
import com.netease.onmyoji.gl.wx.R;

import java.util.ArrayList;

/**
 * 游戏和攻略填充页面
 *
 */
public class GameAndStrategyFragment extends AbsNetFragment implements
		View.OnClickListener {
	private View contentView;
	PullToRefreshGridView gameGrid;
	private ArrayList<GameInfoBean> gameList;
	GameRecommendAdapter gameAdapter;

	PullToRefreshGridView strategyGrid;
	private ArrayList<GameInfoBean> strategyList;
	GameRecommendAdapter strategyAdapter;
	private int gamePage = 1, strategyPage = 1;
	Button gameButton, strategyButton;
	private FrameLayout loadingView, gameLayout, strategyLayout;
	private LinearLayout changeButtonLayout;
	/**
	 * Selects the tab; it must be set before any reload, because getUrl reads it to build the
	 * request.
	 */
	private boolean showingStrategy = false;
	private boolean gameLoaded = false;
	private boolean strategyLoaded = false;
	/**
	 * Tab types, sent as the third URL argument and given to each adapter.
	 */
	private final int gameTabType = 1, strategyTabType = 2;
	/**
	 * Stays true until the first non-null response; until then onResume does not trigger a grid
	 * refresh.
	 */
	private boolean firstLoad = true;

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
		try{
			contentView = View.inflate(MyApplication.getAppContext(),
					R.layout.fragment_recommed_layout, null);
			initViews();	
		}catch(Exception ex){
			return new TextView(MyApplication.getAppContext());
		}

		return contentView;
	}

	private void initViews() {
		loadingView = (FrameLayout) contentView
				.findViewById(R.id.recommend_loading);
		gameLayout = (FrameLayout) contentView
				.findViewById(R.id.fl_game_layout);
		strategyLayout = (FrameLayout) contentView
				.findViewById(R.id.fl_strategy_layout);
		changeButtonLayout=(LinearLayout) contentView.findViewById(R.id.ll_recommend_change_button);
		gameButton = (Button) contentView
				.findViewById(R.id.btn_game_reccommed);
		strategyButton = (Button) contentView
				.findViewById(R.id.btn_strategy_recommend);
		gameButton.setOnClickListener(this);
		strategyButton.setOnClickListener(this);

		gameGrid = (PullToRefreshGridView) contentView
				.findViewById(R.id.gv_game_recommend_);
		gameList = new ArrayList<GameInfoBean>();
		// BOTH allows pull-down to restart at page 1 and pull-up to fetch the next page, see
		// onPullRefresh.
		gameGrid.setMode(PullToRefreshBase.Mode.BOTH);
		gameGrid.getRefreshableView().setSelector(
				android.R.color.transparent);
		gameAdapter = new GameRecommendAdapter(getActivity(), gameList,
				gameTabType);
		gameGrid.setOnRefreshListener(new GameAndStrategyRefreshListener(this));
		gameGrid.setAdapter(gameAdapter);

		strategyGrid = (PullToRefreshGridView) contentView
				.findViewById(R.id.gv_strategy_recommend_);
		strategyGrid
				.getRefreshableView()
				.setSelector(
						android.R.color.transparent);
		strategyList = new ArrayList<GameInfoBean>();
		strategyAdapter = new GameRecommendAdapter(getActivity(),
				strategyList, strategyTabType);
		strategyGrid.setMode(PullToRefreshBase.Mode.BOTH);
		strategyGrid
				.setOnRefreshListener(new GameAndStrategyAltRefreshListener(this));
		strategyGrid.setAdapter(strategyAdapter);
	}

	private void setupTitleBar() {
		FragmentActivity activity = getActivity();
		if (activity != null) {
			TitleBar titleBar = new TitleBar(activity);
			titleBar.setTitle(getActivity().getString(
					R.string.me_game_recommend));
			titleBar.setBackBtnEnable(new GameAndStrategyBackClickListener(this, titleBar, activity));
		}
	}
	
	@Override
	protected boolean isAutoLoad() {
		return !AppConfig.isEmbedded;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!AppConfig.isEmbedded) {
			setupTitleBar();
		}
		// After the first data load, returning to the fragment pulls a fresh copy of whichever tab
		// is visible.
		if(!firstLoad){
			if(showingStrategy){
				if(strategyGrid != null){
					strategyGrid.autoRefresh();
				}			
			}else{
				if(gameGrid != null){
					gameGrid.autoRefresh();
				}
			}
		}
	}

	@Override
	protected String getUrl() {
		String url;
		if (showingStrategy) {
			// Thirty items per page; e.g. the strategy tab on page 2 formats as (2, 30, 2), the
			// game tab on page 1 as (1, 30, 1).
			url = String.format(ApiUrls.GAME_RECOMMEND_URL, strategyPage,
					30, strategyTabType);
		} else {
			url = String.format(ApiUrls.GAME_RECOMMEND_URL, gamePage,
					30, gameTabType);
		}
		return url;
	}

	/**
	 * 解析游戏和攻略数据
	 */
	protected GameRecommendBean parseGameRecommend(String response) {
		// Buttons disabled by onPullRefresh are re-enabled here, before parsing, so they come back
		// even if Gson throws on a malformed body.
		gameButton.setClickable(true);
		strategyButton.setClickable(true);
		Gson gson = new Gson();
		return gson.fromJson(response, GameRecommendBean.class);
	}

	/**
	 * 显示游戏和攻略页面
	 */
	protected void showRecommend(GameRecommendBean list) {

		if (list != null) {
			firstLoad = false;
			// total_cnt drives the current tab and total_other the other one; the switch buttons
			// are only shown when both are positive, since otherwise only one tab has content.
			if(list.getTotal_cnt() <= 0 || list.getTotal_other() <= 0){
				 changeButtonLayout.setVisibility(View.GONE);
			}
			
			if (list.getTotal_cnt() > 0 && list.getTotal_other() > 0) {
				changeButtonLayout.setVisibility(View.VISIBLE);
				// The selected tab gets a white background and the title colour, the other tab the
				// button colour and black text, matching onClick.
				if (showingStrategy) {
					// 按钮背景色变化
					gameButton.setBackgroundColor(AppUtils.getColor(R.color.recommend_button));
					strategyButton.setBackgroundColor(Color.WHITE);
					// 按钮文字颜色变化
					strategyButton.setTextColor(AppUtils.getColor(R.color.title));
					gameButton.setTextColor(AppUtils.getColor(R.color.black));
				} else {
					// 按钮背景色变化
					gameButton.setBackgroundColor(Color.WHITE);
					strategyButton.setBackgroundColor(AppUtils.getColor(R.color.recommend_button));
					// 按钮文字颜色变化
					gameButton.setTextColor(AppUtils.getColor(R.color.title));
					strategyButton.setTextColor(AppUtils.getColor(R.color.black));
				}
				
			} 
			if (showingStrategy) {
				// Both counts are zero: both grids are hidden and nothing is loaded.
				if(list.getTotal_cnt() <= 0 && list.getTotal_other() <= 0){
					strategyLayout.setVisibility(View.GONE);
					gameLayout.setVisibility(View.GONE);
					//数据为空，把refresh状态改为true,用于下次进入页面时自动刷新
					setRefreshing(true);
					return;
				}
				// Current tab is empty but the other is not: flip to the other tab, clear both
				// loaded flags and request again; e.g. the strategy tab with total_cnt 0 and
				// total_other 5 reloads the game tab using gamePage.
				if(list.getTotal_cnt() <= 0 && list.getTotal_other() > 0 && showingStrategy){
					showingStrategy = false;
					changeButtonLayout.setVisibility(View.GONE);		
					strategyLoaded = false;
					gameLoaded = false;
					reload();
					return;
				}
			}else{
				if(list.getTotal_cnt() <= 0 && list.getTotal_other() <= 0){
					gameLayout.setVisibility(View.GONE);
					strategyLayout.setVisibility(View.GONE);
					//数据为空，把refresh状态改为true,用于下次进入页面时自动刷新
					setRefreshing(true);
					return;
				}
				if(list.getTotal_cnt() <= 0 && list.getTotal_other() > 0 && !showingStrategy){
					showingStrategy = true;
					strategyLoaded = false;
					gameLoaded = false;
					reload();
					return;
				}
			}
			
			// Only reached when the current tab has data: show its layout, hide the loading view
			// and merge the page into its list.
			if (showingStrategy){		
				strategyLayout.setVisibility(View.VISIBLE);
				gameLayout.setVisibility(View.GONE);
				loadingView.setVisibility(View.GONE);
				loadList(list, strategyGrid, strategyList, strategyAdapter,
						strategyPage);
				strategyLoaded = true;
			} else {
				gameLayout.setVisibility(View.VISIBLE);
				strategyLayout.setVisibility(View.GONE);
				loadingView.setVisibility(View.GONE);
				loadList(list, gameGrid, gameList, gameAdapter,gamePage);
				gameLoaded = true;
			}
		}else {
			//网络异常退出刷新状态
			if (showingStrategy) {
				// A null result means the request failed: the page increment made by a pull-up is
				// undone so the next pull-up asks for the same page, e.g. strategyPage 3 goes back
				// to 2; page 1 is never lowered.
				if (strategyPage > 1) {
					strategyPage -= 1;
				}
				strategyGrid.onRefreshComplete();			
			} else {
				if (gamePage > 1) {
					gamePage -= 1;
				}
				gameGrid.onRefreshComplete();
			}
		} 
	}

	/**
	 * Merges one response page into a tab's list; page is that tab's counter at request time.
	 */
	private void loadList(GameRecommendBean allList,
			PullToRefreshGridView pullToRefreshGridView,
			ArrayList<GameInfoBean> dataList, GameRecommendAdapter adapter,
			int page) {
		// This local gameList holds the response's items, not the field of the same name.
		ArrayList<GameInfoBean> gameList = allList.getList();
		// No further pages: pull-up stops loading, and onPullRefresh then only ends the animation.
		if (allList.getHas_more() <= 0) {
			pullToRefreshGridView.setFooterEnabled(false);
		}
		// Page 1 replaces the list, so the old items and the adapter's view cache are cleared
		// before adding.
		if(page == 1){
			dataList.clear();
			if(adapter != null){
				adapter.notifyDataSetChanged();
				adapter.viewCache.clear();
			}
		}
		if (gameList != null && !gameList.isEmpty()) {
			dataList.addAll(gameList);
			adapter.notifyDataSetChanged();
		} else {
			// An empty page marks the fragment with setRefreshing(true), like the empty cases in
			// showRecommend.
			setRefreshing(true);
		}
		pullToRefreshGridView.onRefreshComplete();
	}

	/**
	 * 游戏、攻略对应的button
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_game_reccommed:
			// The flag is set first because the reload below requests this tab through getUrl.
			showingStrategy = false;

			// 按钮背景色变化
			gameButton.setBackgroundColor(Color.WHITE);
			strategyButton.setBackgroundColor(AppUtils.getColor(R.color.recommend_button));
			// 按钮文字颜色变化
			gameButton.setTextColor(AppUtils.getColor(R.color.title));
			strategyButton.setTextColor(AppUtils.getColor(R.color.black));

			// Already filled tab: swap layouts without a request; otherwise show the loading view
			// and fetch the tab's current page.
			if(gameLoaded){
				gameLayout.setVisibility(View.VISIBLE);
				strategyLayout.setVisibility(View.GONE);
			}else{
				showLoading();
				reload();
			}
			break;
		case R.id.btn_strategy_recommend:
			showingStrategy = true;
			// 按钮背景色变化
			gameButton.setBackgroundColor(AppUtils.getColor(R.color.recommend_button));
			strategyButton.setBackgroundColor(Color.WHITE);
			// 按钮文字颜色变化
			strategyButton.setTextColor(AppUtils.getColor(R.color.title));
			gameButton.setTextColor(AppUtils.getColor(R.color.black));
			if(strategyLoaded){
				strategyLayout.setVisibility(View.VISIBLE);
				gameLayout.setVisibility(View.GONE);
			}else{
				showLoading();
				reload();
			}
			
			break;
		}

	}
	
	private void showLoading(){
		loadingView.setVisibility(View.VISIBLE);
		gameLayout.setVisibility(View.GONE);
		strategyLayout.setVisibility(View.GONE);
	}

	/**
	 * Handles a pull on either grid; gridView and adapter belong to the grid that was pulled,
	 * while the tab choice comes from showingStrategy.
	 */
	final void onPullRefresh(PullToRefreshBase<GridView> refreshView, PullToRefreshGridView gridView, GameRecommendAdapter adapter) {
		// 下拉刷新数据结束之前禁止按钮的响应
		gameButton.setClickable(false);
		// Both buttons stay disabled until parseGameRecommend runs or a branch below turns them
		// back on.
		strategyButton.setClickable(false);
		if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {// 滚到底部时要处理的事件
			if(refreshView.isFooterEnabled()){
				if(showingStrategy){
					// The page is raised before reload since getUrl reads it; a failed reply
					// lowers it again in showRecommend.
					strategyPage += 1;
				}else{
					gamePage += 1;
				}
				reload();
			}else{
				// No more pages: the grid's pull state is finished after one second and the
				// buttons are released at once.
				AppUtils.postDelayed(new GameAndStrategyRefreshCompleteRunnable(this, gridView), 1000);
				gameButton.setClickable(true);
				strategyButton.setClickable(true);
			}
		} else {
			// While the adapter still has downloads running, a pull-down does not reload; the user
			// is told to refresh later.
			if(adapter.downloadingNames.size() > 0){
				ToastUtils.showToast(MyApplication.getAppContext(), "正在下载,请稍后刷新!");	
				AppUtils.postDelayed(new GameAndStrategyRefreshEnableRunnable(this, gridView), 1000);
			}else {
				if (refreshView.isHeaderEnabled()) {
					if (showingStrategy) {
						strategyPage = 1;
					} else {
						gamePage = 1;
					}
					// Restarting at page 1 re-enables pull-up, which loadList turned off when
					// has_more ran out.
					gridView.setFooterEnabled(true);
					reload();
				} else {
					gameButton.setClickable(true);
					strategyButton.setClickable(true);
					gridView.onRefreshComplete();
				}
				// 下拉刷新时刷新区域回到顶部
				refreshView.getRefreshableView().setSelection(1);
			}

		}
	}
}
