/*
 * Shows the tool and database item grids fetched from ApiUrls.assistUrl, using AbsNetFragment's
 * load flow. Gson parses the response into an AssistFragmentBean, and showData copies its two
 * lists into the fields the adapter was built with, then notifies it. A pull from the top calls
 * reload, and when the cached view is reused, autoRefresh starts the grid's own refresh.
 */
package com.zendalia.stategy.ui.fragment;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.mode.AssistFragmentBean;
import com.zendalia.stategy.mode.HomepagInfo;
import com.zendalia.stategy.ui.adapter.HomepageAdapter;
import com.zendalia.stategy.ui.pulltorefresh.library.PullToRefreshBase;
import com.zendalia.stategy.ui.pulltorefresh.library.PullToRefreshGridView;
import com.zendalia.stategy.ui.view.hodler.TitleBar;
import com.zendalia.stategy.util.ApiUrls;
import com.zendalia.stategy.util.AppUtils;
import com.netease.onmyoji.gl.wx.R;

import java.util.ArrayList;

public class AssistFragment extends AbsNetFragment implements PullToRefreshBase.OnRefreshListener<GridView>
{
	
	private PullToRefreshGridView pullGrid;
	private HomepageAdapter adapter;
	private View rootView;
	private ArrayList<HomepagInfo.HjItemInfo> toolItems = new ArrayList<HomepagInfo.HjItemInfo>();
	private ArrayList<HomepagInfo.HjItemInfo> databaseItems = new ArrayList<HomepagInfo.HjItemInfo>();

	@Override
	protected Object parseResponse(String response)
	{
		return parseBean(response);
	}

	@Override
	protected void showResult(Object result)
	{
		AssistFragmentBean bean = (AssistFragmentBean) result;
		showData(bean);
	}

	@Override
	protected View createContentView()
	{
		try
		{
			rootView = View.inflate( getActivity(), R.layout.fragment_assist_layout, null);
			pullGrid = (PullToRefreshGridView) rootView .findViewById(R.id.gv_assist);
			// A selector drawable with colour 0 is fully transparent, so pressed cells get no
			// highlight.
			pullGrid.getRefreshableView().setSelector(new ColorDrawable(0));
			pullGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			pullGrid.setOnRefreshListener(this);
			// showData refills these two lists in place rather than replacing them, then calls
			// notifyDataSetChanged.
			adapter = new HomepageAdapter(getActivity(), toolItems, databaseItems);
			pullGrid.setAdapter(adapter);
			initTitleBar();
		} catch (Exception e)
		{
			// If inflation or setup throws, a blank TextView is shown instead of the grid.
			return new TextView(MyApplication.getAppContext());
		}
		return rootView;
	}


	private void initTitleBar() {
		FragmentActivity activity = getActivity();
		if (activity != null) 
		{
			TitleBar titleBar = new TitleBar(activity);
			titleBar.setTitle(AppUtils.getString(R.string.asset));
			titleBar.setBackBtnEnable(new AssistBackListener(this, titleBar, activity));
		}
	}

	@Override
	protected String getUrl()
	{
		return ApiUrls.assistUrl;
	}

	protected AssistFragmentBean parseBean(String response)
	{
		Gson gson = new Gson();
		return gson.fromJson(response, AssistFragmentBean.class);
	}

	@Override
	protected boolean isAutoLoad()
	{
		// Always true, so onCreateView calls loadIfNeeded whatever the autoLoad field holds.
		return true;
	}

	@Override
	protected void autoRefresh()
	{
		if (pullGrid != null)
			pullGrid.autoRefresh();
	}

	protected void showData(AssistFragmentBean bean)
	{
		toolItems.clear();
		databaseItems.clear();

		// A null bean only sets the refreshing state; the lists stay cleared and onRefreshComplete
		// is not called on this path.
		if (bean == null)
		{
			setRefreshing(true);
		} else
		{
			if (bean.getTool() != null && bean.getTool().size() != 0)
			{
				toolItems.addAll(bean.getTool());
			}
			if (bean.getDatabase() != null && bean.getDatabase().size() != 0)
			{
				databaseItems.addAll(bean.getDatabase());
			}
			// Only fires when both lists are null; two empty lists leave the grid empty without
			// this call.
			if (bean.getTool() == null && bean.getDatabase() == null)
			{
				setRefreshing(true);
			}
			adapter.notifyDataSetChanged();

			pullGrid.onRefreshComplete();
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<GridView> refreshView)
	{
		// Clears the loaded flag so the pager is asked to load again.
		reload();
	}
}
