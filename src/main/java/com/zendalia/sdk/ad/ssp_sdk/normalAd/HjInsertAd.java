/*
 * Runs an interstitial that only loads until the app calls showAd on the UI thread. Once
 * showAdView succeeds, the rendered view is placed in an AlertDialog. Dismissing the dialog closes
 * the ad with type 2, and onAdClose dismisses the dialog and removes the view.
 */
package com.zendalia.sdk.ad.ssp_sdk.normalAd;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.util.Log;
import android.view.Gravity;

import com.zendalia.sdk.ad.asdkBase.common.ConstantPool;
import com.zendalia.sdk.ad.ssp_sdk.listener.HjInsertAdListener;

public class HjInsertAd extends AbsHjAdNormal {
	private AlertDialog adDialog;
	private Activity mActivity;
	public HjInsertAd(Activity activity, String adslot_id) {
		super(activity, adslot_id);
		adType = ConstantPool.AdType.INSERT;
		mActivity = activity;
		adDialog = new AlertDialog.Builder(mActivity).create();
		// The dialog cannot be cancelled until onAdViewShow has set its content.
		adDialog.setCancelable(false);
		adDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				closeView(2);
			}
		});
	}

	@Override
	protected AbsHjAdView creatAdView(Context cxt) {
		return new HjInsertAdView(cxt);
	}

	@Override
	protected void onAdViewShow() {
		// If the activity is gone, the dialog is skipped but the listener is still told about the
		// display.
		if (mActivity != null && !mActivity.isFinishing()) {
			adDialog.show();
			adDialog.setContentView(getAdView());
			adDialog.setCancelable(true);
		}
		super.onAdViewShow();
	}

	@Override
	protected void onAdClose(int closeType) {
		// The dismiss listener's closeView(2) is posted and runs after isDismiss is set, so it
		// does nothing.
		if (adDialog != null && adDialog.isShowing()) adDialog.dismiss();
		removeSelf();
	}
	
	public void setHjInsertAdListener(HjInsertAdListener listener) {
		hjAdInterface = listener;
	}
	
	public void showAd() {
		// Thread id 1 is taken to be the main thread; calls from any other thread are only logged.
		if (Thread.currentThread().getId() == 1) {
			if (isReady) {
				isDismiss = false;
				isShow = getAdView().showAdView();
				// checkView sleeps between polls, so it runs on its own thread instead of the UI
				// thread.
				new Thread(new Runnable() {
					@Override
					public void run() {
						checkView();
					}
				}).start();
				// Each successful load allows only one show; a new loadAd is needed after it.
				isReady = false;
			} else if (hjAdInterface != null) {
				hjAdInterface.onAdError("请先调用HjInsertAd.loadAd()", -5);
			}
		} else {
			Log.e("zendalia_ad", "PLZ call HjInsertAd.showAd() in UIthread");
		}
	}
	
	@Override
	public void loadAd() {
		super.loadAd();
	}
	
	final class HjInsertAdView extends AbsHjAdView {
		public HjInsertAdView(Context context) {
			super(context);
		}
		
		private static final double SCAL_WIDTH = 0.9; // 广告实际宽度相对屏幕宽度的比例
		private static final double SCAL_HEIGHT = 0.75; // 广告图片高度相对宽度的比例

		@Override
		public int[] getViewSize() {
			// The view is 90% of the screen width with a 3:4 height ratio, e.g. 1080 gives
			// 972×729.
			int w = (int) (screenSizes[0] * SCAL_WIDTH);
			return new int[] { w, (int) (w * SCAL_HEIGHT) };
		}

		@Override
		protected void drawView(Canvas canvas) {
			drawtext(canvas, getSmartSize(20), AD_TEXT, getSmartSize(8), Gravity.TOP | Gravity.LEFT);
			drawCloseView(canvas, getSmartSize(36), null, getSmartSize(12));
			drawLogo(canvas, 1);
		}
	}
}
