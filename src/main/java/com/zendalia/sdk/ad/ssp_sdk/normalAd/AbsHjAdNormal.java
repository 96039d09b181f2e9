/*
 * Runs one ad slot that draws into its own FrameLayout. A request goes out with the view's size,
 * and onAdReach renders the first ad it gets. The ad is then either shown at once or reported as
 * ready, depending on which load method was called. After a show, checkView polls until the view
 * is no longer reported covered, then turns on the close button and reports the display. Errors,
 * close taps, clicks and detaching all end in closeView, which runs on the UI thread and acts once
 * until a new show clears isDismiss; subclasses supply the view's size, its drawing and what
 * closing does.
 */
package com.zendalia.sdk.ad.ssp_sdk.normalAd;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.zendalia.sdk.ad.asdkBase.common.AbsHjAd;
import com.zendalia.sdk.ad.asdkBase.common.HjConfig;
import com.zendalia.sdk.ad.asdkBase.common.interfaces.AdInnerViewInterface;
import com.zendalia.sdk.ad.asdkBase.common.listeners.AdInnerViewOnDrawListener;
import com.zendalia.sdk.ad.asdkBase.common.listeners.ClickAdStateChangListener;
import com.zendalia.sdk.ad.asdkBase.common.utils.DrawableUtils;
import com.zendalia.sdk.ad.asdkBase.common.utils.HjAdFileUtils;
import com.zendalia.sdk.ad.asdkBase.common.utils.HjAdLogUtils;
import com.zendalia.sdk.ad.asdkBase.common.utils.HjSystemUtils;
import com.zendalia.sdk.ad.asdkBase.common.utils.HjUIUtils;
import com.zendalia.sdk.ad.asdkBase.core.adProxy.AdInnerView;
import com.zendalia.sdk.ad.asdkBase.core.repero.HjEorMsg;
import com.zendalia.sdk.ad.ssp_sdk.listener.HjAdListener;
import com.zendalia.sdk.ad.ssp_sdk.listener.HjInsertAdListener;

import java.util.List;
import java.util.Properties;

public abstract class AbsHjAdNormal extends AbsHjAd<HjAdListener> {
	/**
	 * Created lazily by getAdView; checkView reads the field directly, so it is only set once
	 * getAdView has been called.
	 */
	private AbsHjAdView adView;
	/** 广告是否已加载完毕 **/
	protected boolean isReady;
	/** 是否不需要再展示、加载广告 **/
	protected boolean isDismiss;
	/** 是否加载完成后立即展示 **/
	private boolean isShowNow = true;
	/** 是否循环请求广告 **/
	protected boolean isJquery = true;
	/**
	 * Passed to adController.clickAd on every click; the banner view assigns itself here.
	 */
	protected ClickAdStateChangListener clickChangeListener;
	// 两次请求的时间间隔
	protected long reqadTimeInterval = 60 * 1000;
	/**
	 * Default labels come from the inner view; the static block below may replace them from the
	 * "zendalia_ad" properties file.
	 */
	static String AD_TEXT = AdInnerView.AD_TEXT,
			CLO_SIGN = AdInnerView.CLO_SIGN, CLO_TEXT = AdInnerView.CLO_TEXT;

	static {
		// The properties file is read only when SDK_INT is above 8; a missing file or key keeps
		// the inner view's default.
		if (HjSystemUtils.getSDK_INT() > 8) {
			Properties pro = HjAdFileUtils.getProperties("zendalia_ad");
			if (pro != null) {
				AD_TEXT = pro.getProperty("adText", AD_TEXT);
				CLO_SIGN = pro.getProperty("cloSign", CLO_SIGN);
				CLO_TEXT = pro.getProperty("cloText", CLO_TEXT);
			}
		}
	}

	protected AbsHjAdNormal(Context context, String adslot_id) {
		super(context, adslot_id);
	}

	public boolean isAdReady() {
		return isReady;
	}

	/**
	 * Synchronized so that concurrent first calls create only one view; the unchecked cast lets
	 * subclasses narrow the return type, as the banner does.
	 */
	@SuppressWarnings("unchecked")
	protected synchronized <T extends AbsHjAdView> T getAdView() {
		if (adView == null)
			adView = creatAdView(context);
		return (T) adView;
	}

	/**
	 * isShowNow is read later in onAdReach: true shows the ad after rendering, false only
	 * announces that it is ready.
	 */
	void loadAndshowAd() {
		isShowNow = true;
		requestAd(getAdView().getViewSize());
	}

	void loadAd() {
		isShowNow = false;
		requestAd(getAdView().getViewSize());
	}

	@Override
	public void onStart() {
		HjAdLogUtils.i("onStartRequeAd "
				+ HjEorMsg.formatDate(System.currentTimeMillis()));
	}

	/**
	 * Close type 4 skips the onCloseAd callback but still runs onAdClose, so the view is removed.
	 */
	@Override
	public void onAdError(final String error, int eorrCode) {
		super.onAdError(error, eorrCode);
		closeView(4);
	}

	@Override
	public void onAdReach(List<Ad> ads) {
		HjAdLogUtils.i("onAdReach "
				+ HjEorMsg.formatDate(System.currentTimeMillis()));
		// A zero or negative interval keeps the previous value.
		long interval = adController.getReqadTimeInterval();
		if (interval > 0) {
			reqadTimeInterval = interval;
		}
		adInfo = ads.get(0);
		long renderStartTime = System.currentTimeMillis();
		// The assignment stores the render result, so a failed render leaves isReady false.
		if (isReady = getAdView().renderAdView(adInfo)) {
			if (isShowNow) {
				// A render that took longer than RENDER_AD_TIMEOUT is treated as a timeout, e.g.
				// 2500 ms > 2000 ms gives error -3 instead of a show.
				if ((System.currentTimeMillis() - renderStartTime) <= AbsHjAdView.RENDER_AD_TIMEOUT) {
					// isShow is set to true before the posted runnable runs; the runnable then
					// overwrites it with the real result of showAdView, which checkView watches.
					isShow = true;
					isDismiss = false;
					HjUIUtils.post(new Runnable() {
						@Override
						public void run() {
							isShow = getAdView().showAdView();
						}
					});
					// Runs on the calling thread and blocks it while polling; showAdView itself
					// runs on the UI thread.
					checkView();
				} else {
					onAdError("广告渲染超时", -3);
				}
			} else {
				// With a load-only request, only an HjInsertAdListener is told, and the call is
				// posted to the UI thread.
				if (hjAdInterface != null && hjAdInterface instanceof HjInsertAdListener) {
					HjUIUtils.post(new Runnable() {
						@Override
						public void run() {
							((HjInsertAdListener)hjAdInterface).onAdReady();
						}
					});
				}
			}
		} else {
			onAdError("广告渲染失败，createType:" + adInfo.creative_type, -4);
		}
	}

	/**
	 * Every 500 ms it rechecks isViewCovered at the 0.5 threshold. It fails with -5 once the view
	 * is still unattached after 3000 ms of checks, or once isShow has turned false. When the view
	 * is no longer reported covered, the close button is enabled and the display is reported.
	 */
	void checkView() {
		long checkStartTime = System.currentTimeMillis();
		while (isViewCovered(adView, 0.5f)) {
			if (adView != null && !adView.mAttach
					&& System.currentTimeMillis() - checkStartTime >= 3000) {
				isShow = false;
				onAdError("广告没有展现成功", -5);
				return;
			}
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (!isShow) {
				onAdError("广告展现失败", -5);
				return;
			}
		}
		adView.showCloseBtn();
		adController.reportDisCase(adInfo);
	}

	/**
	 * Called from showAdView after the inner view is shown; subclasses may run their own steps
	 * first.
	 */
	protected void onAdViewShow() {
		HjAdLogUtils.i("start call onDisplayAd() "
				+ HjEorMsg.formatDate(System.currentTimeMillis()));
		if (hjAdInterface != null) {
			hjAdInterface.onDisplayAd();
		}
	}

	/**
	 * Close types used here: 2 close tap or dialog dismiss, 3 detached from window, 4 error, 5
	 * close after click.
	 */
	void closeView(final int closeType) {
		HjUIUtils.post(new Runnable() {
			@Override
			public void run() {
				if (!isDismiss) {
					HjAdLogUtils.i("closeView--->" + closeType);
					// 4: 出错关闭，不回调 onCloseAd
					if (hjAdInterface != null && closeType != 4) {
						hjAdInterface.onCloseAd(closeType);
					}
					// 3: 视图已从窗口移除
					if (closeType != 3) {
						// With type 3 the view has already left the window, so removal is skipped;
						// it only reports an error if the ad never showed.
						onAdClose(closeType);
					} else if (!isShow) {
						adController.reportEro(adInfo, getClass()
								.getSimpleName() + "未展示！", isShow);
					}
					// Later closeView calls do nothing from here on, and showAdView refuses to
					// show.
					isDismiss = true;
				}
			}
		});
	}

	protected void removeSelf() {
		HjUIUtils.removeSelf(getAdView());
	}

	protected abstract AbsHjAdView creatAdView(Context cxt);

	protected abstract void onAdClose(int closeType);

	/**
	 * An inner class, so it reads the outer ad's state directly. It starts GONE, hosts the
	 * controller's inner view at full size and draws its overlays through the drawView callback.
	 */
	public abstract class AbsHjAdView extends FrameLayout implements
			View.OnClickListener {
		protected boolean mAttach;
		/**
		 * Index 0, the screen width, is the base for getSmartSize and the subclasses' view sizes.
		 */
		protected int[] screenSizes = HjUIUtils.getScreenSize(true);
		private boolean isCloseBtnVisible = true; // closebtn是否渲染
		/**
		 * Stays false until showCloseBtn runs after checkView; taps inside closeArea are consumed
		 * but do not close until then.
		 */
		boolean canClose; // 是否是可以关闭的
		/**
		 * Updated on every draw by drawCloseView and set to null when no close button is drawn;
		 * the touch handler hit-tests against it.
		 */
		RectF closeArea;
		private boolean closeWhenAdClicked;
		protected static final int RENDER_AD_TIMEOUT = 2000;
		protected AdInnerViewInterface innerView;

		@SuppressLint("ClickableViewAccessibility")
		protected AbsHjAdView(Context context) {
			super(context);
			// Both setters are final and ignore their argument, so these calls install the class's
			// own touch handler and make this view its own click listener.
			setOnTouchListener(null);
			setOnClickListener(null);
			setVisibility(View.GONE);
			// screenSizes is already set here, because field initializers run before the
			// constructor body.
			innerView = adController.getAdInnerView(context, getViewSize()[0],
					getViewSize()[1]);
			innerView.setOnDrawListener(new AdInnerViewOnDrawListener() {
				@Override
				public void onAdDraw(Canvas canvas) {
					drawView(canvas);
				}
			});
			addView(innerView.getView(), new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT));
		}

		public boolean isAttachToWindow() {
			return mAttach;
		}

		/**
		 * A non-empty shortcutText is drawn at a scaled size of 14; otherwise CLO_SIGN is drawn
		 * with size 0. The returned rectangle becomes the tappable close area.
		 */
		protected void drawCloseView(Canvas canvas, int alpha,
				String shortcutText, int padding) {
			if (isCloseBtnVisible && canClose) {
				if (!TextUtils.isEmpty(shortcutText)) {
					closeArea = innerView.drawtext(canvas, shortcutText, alpha,
							padding, getSmartSize(14), Gravity.TOP
									| Gravity.RIGHT, true);
				} else {
					closeArea = innerView.drawtext(canvas, CLO_SIGN, alpha, padding,
							0, Gravity.TOP | Gravity.RIGHT, true);
				}
			} else {
				closeArea = null;
			}
		}

		protected void drawtext(Canvas canvas, int alpha, String text,
				int shadow, int location) {
			innerView.drawtext(canvas, text, alpha, shadow, 0, location, false);
		}

		protected void drawLogo(Canvas canvas, float scal) {
			innerView.drawAdLogo(canvas, scal);
		}

		@Override
		public final void setOnClickListener(OnClickListener l) {
			super.setOnClickListener(this);
		}

		public abstract int[] getViewSize();

		protected abstract void drawView(Canvas canvas);

		/**
		 * An EXACTLY spec uses the given size plus padding. Any other spec falls back to
		 * getViewSize plus padding and is rewritten as EXACTLY, so children fill the ad size.
		 * super.onMeasure then measures the children with these specs and sets the final size.
		 */
		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int[] size = getViewSize();
			int w = 0;
			{ // ------------ in this block设定自身的宽度
				int widSize;
				int widMode = MeasureSpec.getMode(widthMeasureSpec);
				widSize = MeasureSpec.getSize(widthMeasureSpec);
				switch (widMode) {
				case MeasureSpec.EXACTLY:
					w = widSize + getPaddingLeft() + getPaddingRight();
					break;
				default:
					if (size != null) {
						w = size[0] + getPaddingLeft() + getPaddingRight();
						widthMeasureSpec = MeasureSpec.makeMeasureSpec(w,
								MeasureSpec.EXACTLY);
					}
					break;
				}
			}
			{ // ------------ in this block设定自身的高度
				int h = 0;
				int hightMode = MeasureSpec.getMode(heightMeasureSpec);
				int hightSize = MeasureSpec.getSize(heightMeasureSpec);
				switch (hightMode) {
				case MeasureSpec.EXACTLY:
					h = hightSize + getPaddingTop() + getPaddingBottom();
					break;
				default:
					if (size != null) {
						h = size[1] + getPaddingTop() + getPaddingBottom();
						heightMeasureSpec = MeasureSpec.makeMeasureSpec(h,
								MeasureSpec.EXACTLY);
					}
					break;
				}
				setMeasuredDimension(w, h);
			}
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}

		/**
		 * Keeps the last DOWN or MOVE point. On UP, a point inside closeArea is consumed, so no
		 * click fires, and closes with type 2 only when canClose is true; any other touch returns
		 * false, so the click listener still gets it.
		 */
		@SuppressLint("ClickableViewAccessibility")
		@Override
		public final void setOnTouchListener(OnTouchListener l) {
			super.setOnTouchListener(new OnTouchListener() {
				private float touchPointX;
				private float touchPointY;

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					boolean isConsumed = false;
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN: {
						touchPointX = event.getX();
						touchPointY = event.getY();
						break;
					}
					case MotionEvent.ACTION_MOVE: {
						touchPointX = event.getX();
						touchPointY = event.getY();
						break;
					}
					case MotionEvent.ACTION_UP: {
						if (closeArea != null
								&& closeArea.contains((int) touchPointX,
										(int) touchPointY)) {
							HjAdLogUtils.i("点击了关闭按钮,canClose:" + canClose);
							if (canClose) {
								closeView(2);
							}
							isConsumed = true;
						}
						break;
					}
					}
					return isConsumed;
				}
			});
		}

		boolean renderAdView(Ad adInfo) {
			return innerView.renderAdView(adInfo);
		}

		@Override
		protected void onAttachedToWindow() {
			mAttach = true;
			HjAdLogUtils.i(getClass().getSimpleName() + "onAttachedToWindow");
			super.onAttachedToWindow();
		}

		/**
		 * Frees this slot id in the shared adIds collection, then closes with type 3.
		 */
		@Override
		protected void onDetachedFromWindow() {
			super.onDetachedFromWindow();
			adIds.remove(adslot_id);
			mAttach = false;
			closeView(3);
		}

		/**
		 * Shows only when the ad is ready and not dismissed. A thrown exception is swallowed and
		 * returns false, which checkView then treats as a failed show.
		 */
		boolean showAdView() {
			try {
				if (!isDismiss && isReady) {
					if (innerView.showView()) {
						startAnimation(DrawableUtils.getDisplayAnim());
						HjAdLogUtils.i(getClass().getSimpleName() + "VISIBLE");
						onAdViewShow();
						return true;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}

		/**
		 * Uses postInvalidate because checkView calls this off the UI thread.
		 */
		private void showCloseBtn() {
			if (isCloseBtnVisible) {
				canClose = true;
				innerView.getView().postInvalidate();
			}
		}

		/**
		 * Rapid repeat clicks are dropped; in monkey test mode, or when closeWhenAdClicked is set,
		 * the click also closes with type 5.
		 */
		@Override
		public void onClick(View v) {
			if (HjUIUtils.isFastDoubleClick())
				return;
			if (hjAdInterface != null)
				hjAdInterface.onClickAd(adInfo.interaction_type);
			adController.clickAd(adInfo, clickChangeListener);
			if (HjConfig.isMonkeyTest() || closeWhenAdClicked) {
				closeView(5);
			}
		}

		/**
		 * Scales a size given for a 640-px-wide screen, e.g. 14 on a 1080 width gives (int)(14 ×
		 * 1.6875) = 23.
		 */
		protected int getSmartSize(int size) {
			return (int) (size * (screenSizes[0] / 640d));
		}

		/** 是否展示关闭按钮(开发者自行调用) **/
		public void setCloseBtnVisible(boolean visibility) {
			isCloseBtnVisible = visibility;
		}

		/** 是否在广告点击后自动关闭广告(可不调用) **/
		void setCloseWhenAdClicked(boolean closeOnClick) {
			closeWhenAdClicked = closeOnClick;
		}
	}
}
