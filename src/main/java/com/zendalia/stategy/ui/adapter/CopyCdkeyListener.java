/*
 * Copies the first gift code of one order row to the clipboard when tapped; getView shows that
 * same code in the row.
 */
package com.zendalia.stategy.ui.adapter;

import android.view.View;

import com.zendalia.stategy.mode.MyIndentInfo.Child;
import com.zendalia.stategy.util.AppUtils;

class CopyCdkeyListener implements View.OnClickListener {
	final MyIndentAdapter adapter;
	final Child child;
	
	CopyCdkeyListener(MyIndentAdapter a,Child c) {
		adapter = a;
		child = c;
	}
	
	@Override
	public void onClick(View v) {
		// A null list, an empty list or an empty first code does nothing.
		if(child.gift_code_list!=null && !child.gift_code_list.isEmpty() && !child.gift_code_list.get(0).isEmpty()){
			AppUtils.copyToClipboard(child.gift_code_list.get(0));
		}
	}
}
