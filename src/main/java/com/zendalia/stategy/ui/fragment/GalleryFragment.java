/*
 * Shows a paged gallery grid that requests 20 items per page and can be pulled from both ends,
 * using AbsNetFragment's load flow. page starts at 1 and is formatted into the URL together with
 * the page size. A pull from the start resets to page 1 and reloads; a pull from the end moves to
 * the next page while the footer is on. showData empties the list for page 1 and appends
 * otherwise, and turns the footer off when has_more is zero or less.
 */
package com.zendalia.stategy.ui.fragment;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.mode.GalleryBean;
import com.zendalia.stategy.mode.GalleryInfo;
import com.zendalia.stategy.ui.adapter.GalleryAdapter;
import com.zendalia.stategy.ui.pulltorefresh.library.PullToRefreshBase;
import com.zendalia.stategy.ui.pulltorefresh.library.PullToRefreshGridView;
import com.zendalia.stategy.ui.view.hodler.TitleBar;
import com.zendalia.stategy.util.ApiUrls;
import com.zendalia.stategy.util.AppUtils;
import com.netease.onmyoji.gl.wx.R;

import java.util.ArrayList;

public class GalleryFragment extends AbsNetFragment  implements PullToRefreshBase.OnRefreshListener<GridView>
{
	PullToRefreshGridView pullGrid;
	private ArrayList<GalleryInfo> galleries;
	private GalleryAdapter adapter;
	private View rootView;
	/**
	 * 1-based page number, used by getUrl and showData.
	 */
	private int page = 1;
	@Override
	protected Object parseResponse(String response)
	{
		return parseBean(response);
	}

	@Override
	protected void showResult(Object result)
	{
		showData((GalleryBean) result);
	}

	@Override
	protected View createContentView()
	{
		try
		{
			rootView = View.inflate(MyApplication.getAppContext(), R.layout.fragment_gallery_layout, null);
			initViews();
		} catch (Exception e)
		{
			return new TextView( MyApplication.getAppContext() );
		}
		return rootView;
	}
	


	@Override
	public void onResume()
	{
		super.onResume();
		// A new TitleBar is built on every resume, not once per view.
		initTitleBar();
	}
	
	
	private void initTitleBar()
	{
		FragmentActivity activity = getActivity();
		if (activity != null)
		{
			TitleBar titleBar = new TitleBar( activity );
			titleBar.setTitle(AppUtils.getString( R.string.hot_gallery) );
			titleBar.setBackBtnEnable(new GalleryBackClickListener( this, titleBar,activity) );
		}
	}

	private void initViews()
	{
		pullGrid = (PullToRefreshGridView) rootView.findViewById(R.id.gv_fragment_gallery_gv);
		galleries = new ArrayList<GalleryInfo>();
		pullGrid.setMode(PullToRefreshBase.Mode.BOTH);
		pullGrid.getRefreshableView().setSelector(android.R.color.transparent);
		adapter = new GalleryAdapter(getActivity(), galleries);
		pullGrid.setOnRefreshListener(this);
		pullGrid.setAdapter(adapter);

	}

	@Override
	protected boolean isAutoLoad()
	{
		return true;
	}

	@Override
	protected String getUrl()
	{
		return String.format(ApiUrls.galleryUrl, page, 20);
	}

	protected GalleryBean parseBean(String response)
	{
		Gson gson = new Gson();
		return gson.fromJson(response, GalleryBean.class);
	}

	protected void showData(GalleryBean bean)
	{
		if (bean != null)
		{
			ArrayList<GalleryInfo> newData = bean.list;
			// Once the footer is off, further end pulls only post GalleryNoMoreDataRunnable.
			if (bean.has_more <= 0)
			{
				pullGrid.setFooterEnabled(false);
			}
			// Page 1 replaces the list, so a pull from the start does not duplicate items.
			if (page == 1)
			{
				galleries.clear();
				adapter.notifyDataSetChanged();
			}
			// An empty or missing list sets the refreshing state instead of adding items.
			if (newData == null || newData.isEmpty())
			{
				setRefreshing(true);
			} else
			{
				galleries.addAll(newData);
				adapter.notifyDataSetChanged();
			}
			pullGrid.onRefreshComplete();
		} else
		{
			// Rolls back a failed next page: if a pull moved page from 2 to 3 and the bean is
			// null, page returns to 2 and the next pull asks for 3 again. It never drops below 1.
			if (page > 1)
			{
				page--;
			}
			pullGrid.onRefreshComplete();
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<GridView> refreshView)
	{
		PullToRefreshBase.Mode mode = refreshView.getCurrentMode();
		if (mode == PullToRefreshBase.Mode.PULL_FROM_END)
		{
			if (refreshView.isFooterEnabled())
			{
				page++;
				// reload clears the loaded flag so loadIfNeeded asks the pager to load again.
				reload();
			} else
			{
				AppUtils.postDelayed(
						new GalleryNoMoreDataRunnable(this), 1000);
			}
		} 
		else
		{
			if (refreshView.isHeaderEnabled())
			{
				page = 1;
				// The footer is turned back on because an earlier has_more of zero or less may
				// have turned it off.
				pullGrid.setFooterEnabled(true);
				reload();
			} else
			{
				AppUtils.postDelayed(
						new GalleryRefreshCompleteRunnable(this), 1000);
			}
			// Runs on every pull from the start, whether or not a reload was started.
			refreshView.getRefreshableView().setSelection(1);
		}
	}

}
