/*
 * Forwards a tap to MyIndentAdapter.handleGiftAction with the child, holder, status and position
 * it was built with; it has no logic of its own.
 */
package com.zendalia.stategy.ui.adapter;

import android.view.View;

import com.zendalia.stategy.mode.MyIndentInfo.Child;
import com.zendalia.stategy.ui.adapter.MyIndentAdapter.ViewHolder;

/**
 * Holds the status and position read when the row was bound, as the row is never rebound.
 */
class IndentDownloadClickListener implements View.OnClickListener {
	final MyIndentAdapter adapter;
	final Child child;
	final ViewHolder viewHolder ;
	final int downloadStatus;
	final int position;
	
	IndentDownloadClickListener(MyIndentAdapter a,Child c,ViewHolder h, int status,int p) {
		adapter = a;
		child = c;
		viewHolder = h ;
		downloadStatus = status;
		position = p;
	}
	
	@Override
	public void onClick(View v) {
		adapter.handleGiftAction(child,viewHolder,downloadStatus,position);
	}
}
