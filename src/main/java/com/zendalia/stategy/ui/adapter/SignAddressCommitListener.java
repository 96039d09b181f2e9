/*
 * Handles the commit on the address form: when name, address and phone are all non-empty, it
 * submits them with the row's order_id and closes the form. If any field is empty, nothing happens
 * and the form stays open.
 */
package com.zendalia.stategy.ui.adapter;

import android.text.TextUtils;
import android.view.View;

class SignAddressCommitListener implements View.OnClickListener {
	final SignAddressClickListener parent;
	SignAddressCommitListener(SignAddressClickListener p) {
		parent = p;
	}

	@Override
	public void onClick(View v) {
		String name = parent.adapter.signDialog.getName();
		String addr = parent.adapter.signDialog.getAddress();
		String phone = parent.adapter.signDialog.getPhone();
		if(!TextUtils.isEmpty(name) && !TextUtils.isEmpty(addr) && !TextUtils.isEmpty(phone))
		{
			parent.adapter.submitExchangeInfo(name,addr,phone,parent.child.order_id,parent.viewHolder);
			parent.adapter.signDialog.dismiss();
		}
		
	}
	
}
