/*
 * Stops the shop banner's auto-play when a finger touches down and restarts it on release or
 * cancel; returning false lets the pager still handle the swipe.
 */
package com.zendalia.stategy.ui.view.hodler;

import android.view.MotionEvent;
import android.view.View;

class ShopBannerTouchListener implements View.OnTouchListener {
	final ShopBanner banner;

	ShopBannerTouchListener(ShopBanner h) {
		banner = h;

	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
			banner.mAutoPlayRunnable.stop();
		} else if (arg1.getAction() == MotionEvent.ACTION_UP
				|| arg1.getAction() == MotionEvent.ACTION_CANCEL) {
			banner.mAutoPlayRunnable.start();
		}
		return false;
	}

}
