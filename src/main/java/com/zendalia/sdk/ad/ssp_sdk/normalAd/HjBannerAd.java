/*
 * Runs a banner that keeps requesting ads while attached. Attaching starts the first request, and
 * recycleTask re-requests after a successful tracker return, a reloadable error or a finished
 * click flow. Detaching cancels any pending re-request before the base class closes the slot.
 */
package com.zendalia.sdk.ad.ssp_sdk.normalAd;

import android.content.Context;
import android.graphics.Canvas;
import android.view.Gravity;

import com.zendalia.sdk.ad.asdkBase.common.AbsHjAd;
import com.zendalia.sdk.ad.asdkBase.common.ConstantPool;
import com.zendalia.sdk.ad.asdkBase.common.listeners.ClickAdStateChangListener;
import com.zendalia.sdk.ad.asdkBase.common.listeners.TrackerTaskListener;
import com.zendalia.sdk.ad.asdkBase.common.utils.HjUIUtils;

public class HjBannerAd extends AbsHjAdNormal implements TrackerTaskListener {
	public HjBannerAd(Context context, String adslot_id) {
		super(context, adslot_id);
		adType = ConstantPool.AdType.BANNER;
		// Makes tracker results arrive at onTrackersRetrun, which schedules the next round.
		adController.setTrackerTaskListener(this);
	}
	
	private Runnable recycleTask = new Runnable() { // 不停轮询
		@Override
		public void run() {
			// Requests only while polling is on and the view is attached; isShow is reset for the
			// new round.
			if (isJquery && getAdView().isAttachToWindow()) {
				isShow = false;
				adController.requestAd(adType.getType(), getAdView().getViewSize());
			}
		}
	};
	
	@Override
	public void onAdError(final String error, int eorrCode) {
		// Reloadable errors notify the listener, schedule a retry and report, but do not close the
		// banner; other codes go to the base handler, which removes it.
		if (canReloadAd(eorrCode)) {
			if (hjAdInterface != null) hjAdInterface.onAdError(error, eorrCode);
			// The delay is at least one minute, e.g. an interval of 30000 ms waits 60000 ms.
			HjUIUtils.postDelayed(recycleTask, Math.max(reqadTimeInterval, 60 * 1000));
			adController.reportEro(adInfo, error + ",eorroCode:" + eorrCode, isShow);
		} else {
			super.onAdError(error, eorrCode);
		}
	}
	
	private boolean canReloadAd(int eorrCode) {
		// -3 and -4 are the render timeout and render failure codes raised in onAdReach.
		return eorrCode == -1280 || eorrCode == 6 || eorrCode == -2 || eorrCode == -3 || eorrCode == -4;
	}

	@Override
	protected void onAdClose(int closeType) {
		removeSelf();
	}
	
	@Override
	protected AbsHjAdView creatAdView(Context cxt) {
		return new HjBannerAdView(cxt);
	}

	@Override
	public HjBannerAdView getAdView() {
		return super.getAdView();
	}

	@Override
	public void onTrackersRetrun(AbsHjAd.Ad ad, int resultCode, String desc) {
		if (resultCode == 0) {
			// Only result code 0 schedules the next request, after at least 10 s: an interval of
			// 5000 ms waits 10000 ms.
			HjUIUtils.postDelayed(recycleTask, Math.max(reqadTimeInterval, 10 * 1000));
		}
	}

	public final class HjBannerAdView extends AbsHjAdView implements ClickAdStateChangListener {
		HjBannerAdView(Context context) {
			super(context);
			clickChangeListener = this;
		}
		
		private static final double SCAL_HEIGHT = 0.16; // 高度/屏幕宽度
		
		@Override
		public int[] getViewSize() {
			// The height is 16% of the screen width, e.g. a 1080 width gives a 1080×172 banner.
			int h = (int) (screenSizes[0] * SCAL_HEIGHT);
			return new int[] { screenSizes[0], h };
		}

		@Override
		protected void drawView(Canvas canvas) {
			drawtext(canvas, getSmartSize(14), AD_TEXT, getSmartSize(4), Gravity.BOTTOM | Gravity.LEFT);
			drawCloseView(canvas, getSmartSize(30), null, getSmartSize(8));
			drawLogo(canvas, 0.625f);
		}
		
		@Override
		protected void onAttachedToWindow() {
			super.onAttachedToWindow();
			requestAd(getViewSize()); // 开始轮询广告
		}
		
		@Override
		protected void onDetachedFromWindow() {
			HjUIUtils.removeCallbacks(recycleTask);
			super.onDetachedFromWindow();
		}

		@Override
		public void onClickAdStateChang(int adState) {
			// 点击后的处理进行中时暂停轮询，结束后恢复
			switch (adState) {
			case 1:
			case 16:
				HjUIUtils.removeCallbacks(recycleTask);
				break;
			case 2:
			case 17:
			case 18:
				HjUIUtils.postDelayed(recycleTask, 1000);
				break;
			}
		}
	}
}
