/*
 * Lists saved articles page by page in a list that pulls only from the end. initViews resets page
 * to 0, and loadPage starts a CollectLoadThread, showing the loading view for the first page only.
 * Results reach showArticles, which appends to articles and switches between the loading, empty
 * and list views. Each pull-up raises page and loads again until the footer is turned off, after
 * which a pull shows a toast and completes the refresh after a delay.
 */
package com.zendalia.stategy.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.mode.HjSaveArticleInfo;
import com.zendalia.stategy.ui.adapter.CollectAdapter;
import com.zendalia.stategy.ui.pulltorefresh.library.PullToRefreshBase;
import com.zendalia.stategy.ui.pulltorefresh.library.PullToRefreshListView;
import com.zendalia.stategy.ui.view.hodler.TitleBar;
import com.zendalia.stategy.util.AppUtils;
import com.zendalia.stategy.util.ToastUtils;
import com.netease.onmyoji.gl.wx.R;

import java.util.ArrayList;

public class CollectFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView> 
{
	private View rootView;
	private LinearLayout emptyView;
	private FrameLayout loadingView;
	PullToRefreshListView listView;
	private ArrayList<HjSaveArticleInfo> articles;
	private CollectAdapter adapter;
	int page = 0;
	/**
	 * CollectHandler is given this fragment; its pending messages are dropped in onDestroy.
	 */
	Handler handler = new CollectHandler( this );

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		initViews();
		return rootView;
	}

	protected void showArticles(final ArrayList<HjSaveArticleInfo> newArticles, int totalCount)
	{
		// A null list shows the empty view and skips onRefreshComplete.
		if (newArticles == null)
		{
			showEmpty();
		} else 
		{
			// Counts the articles held before this batch is appended: with 10 held, 10 new and a
			// total of 20, more is true and the footer stays on; the next batch, arriving with 20
			// held, turns it off.
			boolean more = articles.size() < totalCount;
			if (!more) 
			{
				listView.setFooterEnabled(false);
			}
			// An empty first page shows the empty view; an empty later page leaves the list as it
			// was.
			if (page == 0 && newArticles.size() == 0)
			{
				showEmpty();
			}
			
			if (newArticles != null && !newArticles.isEmpty() ) 
			{
				showList();
				articles.addAll(newArticles);
				adapter.notifyDataSetChanged();
			}
			listView.onRefreshComplete();
		}
	}

	private void initViews() 
	{
		page = 0;
		articles = new ArrayList<HjSaveArticleInfo>();
		// Inflated with the application context, not the activity.
		rootView = View.inflate(MyApplication.getAppContext(), R.layout.fragment_collect_list, null);
		loadingView = (FrameLayout) rootView.findViewById(R.id.recommend_loading);
		listView = (PullToRefreshListView) rootView.findViewById(R.id.lv_collect_list);
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		
		emptyView = (LinearLayout) rootView.findViewById(R.id.ll_collect_no_article);

		adapter = new CollectAdapter(getActivity(), articles, this);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(this);
		loadPage();
		
	}

	private void loadPage()
	{
		if (page == 0)
		{
			// Only the first page hides the list behind the loading view; later pages load while
			// the list stays shown.
			showLoading();
		} 
		new CollectLoadThread(this).start();
	}
	
	public void showEmpty()
	{
		listView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
	}

	public void showLoading()
	{
		listView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);

	}

	public void showList()
	{
		listView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
	}

	final void initTitleBar()
	{
		FragmentActivity activity = getActivity();
		if (activity != null) 
		{
			TitleBar titleBar = new TitleBar(activity);
			titleBar.setTitle(AppUtils.getString(R.string.me_collect));
			titleBar.setBackBtnEnable(new CollectBackClickListener( this, titleBar, activity ) );
		}
	
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView)
	{
		PullToRefreshBase.Mode mode = refreshView.getCurrentMode();
		// Only end pulls are handled, matching the PULL_FROM_END mode set in initViews.
		if ( mode == PullToRefreshBase.Mode.PULL_FROM_END )
		{
			if (refreshView.isFooterEnabled())
			{
				page ++;
				loadPage();
			} else
			{
				// The pull indicator is closed by CollectRefreshCompleteRunnable after the delay,
				// not at once.
				finishRefreshDelayed();
				ToastUtils.showToast(MyApplication.getAppContext(), "没有更多文章了");
			}
		}
	}
	
	private void finishRefreshDelayed()
	{
		AppUtils.postDelayed(new CollectRefreshCompleteRunnable( this ) , 1000);
	}
	
	
	
	@Override
	public void onDestroy() 
	{
		if (handler != null)
		{
			handler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}
}
