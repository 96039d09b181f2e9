/*
 * Opens the address form for a type 2 row with status "1". The SignAddressDialog is created once
 * and kept in the adapter's signDialog field; each click attaches a fresh
 * SignAddressCommitListener that reads this listener's child and viewHolder. Nothing happens when
 * there is no activity or it is finishing.
 */
package com.zendalia.stategy.ui.adapter;

import android.view.View;

import com.zendalia.stategy.mode.MyIndentInfo.Child;
import com.zendalia.stategy.ui.adapter.MyIndentAdapter.ViewHolder;
import com.zendalia.stategy.ui.view.dialog.SignAddressDialog;

class SignAddressClickListener implements View.OnClickListener {
	final MyIndentAdapter adapter;
	final Child child;
	final ViewHolder viewHolder;
	
	SignAddressClickListener(MyIndentAdapter a,Child c,ViewHolder h) {
		adapter = a;
		child = c;
		viewHolder = h;
	}
	
	@Override
	public void onClick(View v) {
		if(adapter.activity != null && !adapter.activity.isFinishing()){
			if(adapter.signDialog == null){
				this.adapter.signDialog = new SignAddressDialog(adapter.activity);
			}
			adapter.signDialog.setCommitListener(new SignAddressCommitListener(this));
			adapter.signDialog.show();
		}
	}
}
