/*
 * Click handler for an installed game's row; it hands the bean's package name to AppUtils.openApp,
 * reading it at click time.
 */
package com.zendalia.stategy.ui.adapter;

import android.view.View;

import com.zendalia.stategy.mode.GameInfoBean;
import com.zendalia.stategy.util.AppUtils;

class OpenAppClickListener implements View.OnClickListener {
	final HotGameAdapter outer;
	final GameInfoBean bean;

	OpenAppClickListener(HotGameAdapter outer, GameInfoBean bean) {
		this.outer = outer;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		AppUtils.openApp(bean.getPackage_name());
	}
}
