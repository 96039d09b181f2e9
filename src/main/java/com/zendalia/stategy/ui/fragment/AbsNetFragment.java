/*
 * Base for fragments whose content comes from a network request. onCreateView builds one
 * NetFragmentPager on its first call; on later calls it detaches that cached view from its old
 * parent and calls the autoRefresh hook. Loading goes through loadIfNeeded, which asks the pager
 * to load only while loaded is false, and reload clears that flag first. postResult hands a result
 * to FragmentNetRunnable on the main thread, while subclasses supply the URL, parsing, display and
 * content view.
 */
package com.zendalia.stategy.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zendalia.stategy.util.AppUtils;

public abstract class AbsNetFragment<T> extends BaseFragment 
{
	private PagerManger pagerManager;
	boolean loaded;
	protected boolean autoLoad;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		refreshData();
		if (pagerManager == null)
		{
			pagerManager = new NetFragmentPager(this, getActivity() );
		}
		else 
		{
			// the cached view is reused, so it is detached from its old parent first
			AppUtils.removeFromParent(pagerManager);
			autoRefresh();
		}
		if (isAutoLoad())
		{
			loadIfNeeded();
		}
		return pagerManager;
	}
	
	@Override
	protected void refreshData() {
		super.refreshData();
	}
	
	protected void autoRefresh()
	{
		
	}
	
	protected boolean isAutoLoad()
	{
		return autoLoad;
	}
	
	public void setAutoLoad(boolean autoLoad)
	{
		this.autoLoad = autoLoad;
	}
	
	void postResult(final T data)
	{
		AppUtils.runOnMainThread(new FragmentNetRunnable(this, data));
	}
	
	public void loadIfNeeded()
	{
		// Does nothing before onCreateView has created the pager.
		if (!loaded && pagerManager != null)
		{
			pagerManager.loadData();
		}
	}
	
	public void setRefreshing(boolean loading)
	{
		if (pagerManager != null)
		{
			pagerManager.setEmptyState(loading);
		}
	}
	
	public void reload()
	{
		loaded = false;
		loadIfNeeded();
	}
	
	protected abstract T parseResponse(String response);
	protected abstract String getUrl();
	protected abstract void showResult(T result);
	protected abstract View createContentView();
	
}
