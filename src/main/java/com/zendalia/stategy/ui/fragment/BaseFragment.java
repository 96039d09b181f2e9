/*
 * Calls the overridable refreshData hook every time the fragment resumes; isShowable always
 * returns true.
 */
package com.zendalia.stategy.ui.fragment;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment 
{
	@Override
	public void onResume()
	{
		super.onResume();
		refreshData();
	}
	
	protected void refreshData()
	{
		
	}
	
	public boolean isShowable()
	{
		return true;
	}
}
