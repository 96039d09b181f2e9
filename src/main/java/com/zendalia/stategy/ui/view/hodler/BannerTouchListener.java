/*
 * Pauses the banner's auto-play while a finger is down on the pager and resumes it on release or
 * cancel; returning false leaves the touch to the pager for swiping.
 */
package com.zendalia.stategy.ui.view.hodler;

import android.view.MotionEvent;
import android.view.View;

class BannerTouchListener implements View.OnTouchListener {
	final BannerViewHolder holder;

	BannerTouchListener(BannerViewHolder h) {
		holder = h;

	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
			holder.mAutoPlayRunnable.stop();
		} else if (arg1.getAction() == MotionEvent.ACTION_UP
				|| arg1.getAction() == MotionEvent.ACTION_CANCEL) {
			holder.mAutoPlayRunnable.start();
		}
		return false;
	}

}
