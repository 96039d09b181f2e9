/*
 * Builds the browser view used by both hosts. It is a frame that stacks a WebView, a hidden error
 * panel and a bottom toolbar of back, forward, refresh and close buttons, with icons read as PNGs
 * from the app's assets. WebView callbacks drive the error panel, a thin progress bar added on the
 * first progress report, and the host's BrowserPageStateListener. Downloads started in the page go
 * through DownloadAppHelper, with a list of in-flight urls blocking repeats. Their later states
 * reach the host as codes 3, 4 and 5.
 */
package com.zendalia.sdk.ad.asdkBase.core.clickac.loopweb;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.ZoomDensity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.zendalia.sdk.ad.asdkBase.common.utils.DrawableUtils;
import com.zendalia.sdk.ad.asdkBase.common.utils.HjAdLogUtils;
import com.zendalia.sdk.ad.asdkBase.common.utils.HjUIUtils;
import com.zendalia.sdk.ad.asdkBase.core.clickac.downloadapp.AppInfo;
import com.zendalia.sdk.ad.asdkBase.core.clickac.downloadapp.DownLoadStateChangListener;
import com.zendalia.sdk.ad.asdkBase.core.clickac.downloadapp.DownloadAppHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class BrowserPagNative implements View.OnClickListener {

	/**
	 * Order matters: onClick maps index 0 to back, 1 to forward, 2 to refresh and 3 to close. Each
	 * name is both the button's view tag and its asset file name.
	 */
	private static final String[] iconsName = new String[] { "back",
			"forward", "refesh", "close" };

	private static final String ERO_IMAG = "hj_error";

	/**
	 * Asset path template: an icon name is substituted to give its PNG path.
	 */
	private static final String TABEPATH = "zendalia_ad/%s.png";

	/**
	 * White full-page panel over the WebView. It is shown on a load error and hidden when a later
	 * load finishes cleanly.
	 */
	ViewGroup mEroView;

	private WebView mWebView;

	/**
	 * Callbacks the hosts implement. onDownLoadChange gets 3 after a download, 4 after an install
	 * and 5 after an open, together with the app's package name.
	 */
	interface BrowserPageStateListener {

		void onWebStartLoad();

		void onWebLoadFinish();

		void onCloseBtnClick();

		void onDownLoadChange(int operation, String packageName);
	}

	BrowserPageStateListener pageStateListener;

	Context mCx;
	ViewGroup webPage;
	/**
	 * Toolbar height in pixels, 14% of the first screen-size value, and the base for the other
	 * sizes. For example, a value of 1080 gives 151, icons of 75, an error image of 604, dividers
	 * of 120 and a progress bar of 10.
	 */
	int tableBar_h;

	BrowserPagNative(Context cx, BrowserPageStateListener listener) {
		tableBar_h = (int) (HjUIUtils.getScreenSize(cx, true)[0] * 0.14);
		pageStateListener = listener;
		// If a toolbar icon can't be read, initView stops before webPage is assigned, so
		// getWebPage returns null.
		try {
			mCx = cx;
			initView();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	View getWebPage() {
		return webPage;
	}

	private void initView() throws IOException {
		FrameLayout frameLayout = new FrameLayout(mCx);
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Children stack in the order they are added. The error panel covers the WebView, and the
		// toolbar, pinned to the bottom, sits over both.
		frameLayout.addView(createContentView(), fl);

		fl = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		frameLayout.addView(creatErrorView(), fl);

		//tableBar
		fl = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				tableBar_h, Gravity.BOTTOM);
		frameLayout.addView(createTableBar(), fl);

		webPage = frameLayout;
	}

	@SuppressLint("NewApi")
	private View creatErrorView() {
		FrameLayout frameLayout = null;
		try {
			frameLayout = new FrameLayout(mCx);
			mEroView = frameLayout;
			frameLayout.setBackgroundColor(Color.parseColor("#ffffff"));
			// Starts hidden; onReceivedError makes it visible.
			frameLayout.setVisibility(View.INVISIBLE);
			ImageView imageView = new ImageView(mCx);
			// Tapping the error image reloads the page, through the ERO_IMAG tag checked in
			// onClick.
			imageView.setOnClickListener(this);
			imageView.setTag(ERO_IMAG);
			InputStream is = mCx.getAssets().open(
					String.format(TABEPATH, ERO_IMAG));
			Drawable drawable = Drawable.createFromStream(is, ERO_IMAG);
			int version = Build.VERSION.SDK_INT;
			// API 16 and below lack setBackground, so the older setter is used there.
			if (version <= 16) {
				imageView.setBackgroundDrawable(drawable);
			} else {
				imageView.setBackground(drawable);
			}
			int w = tableBar_h * 4;
			frameLayout.addView(imageView, new FrameLayout.LayoutParams(w, w,
					Gravity.CENTER));
		} catch (IOException e) {
			e.printStackTrace();
		}
		return frameLayout;
	}

	@SuppressLint("NewApi")
	private View createTableBar() throws IOException {

		LinearLayout ll = new LinearLayout(mCx);
		ll.setOrientation(LinearLayout.HORIZONTAL);

		FrameLayout frameLayout;
		ImageView imageView;
		Drawable drawable;
		for (int i = 0; i < iconsName.length; i++) {
			frameLayout = new FrameLayout(mCx);
			frameLayout.setTag(iconsName[i]);
			Drawable selector = DrawableUtils.createSelector(
					Color.rgb(248, 247, 247), Color.rgb(226, 226, 226));
			int version = Build.VERSION.SDK_INT;
			if (version <= 16) {
				frameLayout.setBackgroundDrawable(selector);
			} else {
				frameLayout.setBackground(selector);
			}
			frameLayout.setOnClickListener(this);
			// Zero width with weight 4 on each of the four cells gives every button a quarter of
			// the bar.
			LayoutParams layoutParams = new LinearLayout.LayoutParams(0,
					LayoutParams.MATCH_PARENT, 4);
			frameLayout.setLayoutParams(layoutParams);
			ll.addView(frameLayout);

			imageView = new ImageView(mCx);
			InputStream is = mCx.getAssets().open(
					String.format(TABEPATH, iconsName[i]));
			drawable = Drawable.createFromStream(is, iconsName[i]);
			version = Build.VERSION.SDK_INT;
			if (version <= 16) {
				imageView.setBackgroundDrawable(drawable);
			} else {
				imageView.setBackground(drawable);
			}
			int w = (int) (tableBar_h * 0.5);
			frameLayout.addView(imageView, new FrameLayout.LayoutParams(w, w,
					Gravity.CENTER));

			// Every cell except the last gets a 1-pixel divider on its right edge, 80% of the
			// bar's height.
			if (i != (iconsName.length - 1)) {
				View vertical = new View(mCx);
				vertical.setBackgroundColor(Color.parseColor("#d5d4d4"));
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
						1, (int) (tableBar_h * 0.8));
				params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
				frameLayout.addView(vertical, params);
			}
		}
		return ll;
	}

	private View createContentView() {

		FrameLayout frameLayout = new FrameLayout(mCx);

		// The WebView is created on the application context rather than the host's context.
		mWebView = new WebView(
				HjUIUtils.getApplicationContext(mCx));
		// A scale of 0 leaves the initial zoom to the WebView's default.
		mWebView.setInitialScale(0);
		initWebView(mWebView, new WebViewClient() {

			// Error code of the current load. It is reset to 200 when a page starts, so
			// onPageFinished can tell whether an error arrived in between.
			private int eroCode;

			// Non-http(s) urls are blocked; http(s) link clicks are loaded here directly.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				boolean result = true;
				if (url.startsWith("http://") || url.startsWith("https://")) {
					try {
						WebView.HitTestResult hitTestResult = view.getHitTestResult();
						int type = hitTestResult.getType();

						if (type == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
							view.loadUrl(url);
						} else {
							// Http(s) navigations that don't come from a tapped link, such as
							// redirects, return false so the WebView loads them itself.
							result = false;
						}
					} catch (Exception e) {
						e.printStackTrace();
						result = false;
					}
				}
				return result;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				eroCode = 200;
				if (pageStateListener != null)
					pageStateListener.onWebStartLoad();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// Only a load with no error in between hides the error panel; after a failure the
				// panel stays visible.
				if (eroCode == 200) {
					mEroView.setVisibility(View.INVISIBLE);
				}
				if (pageStateListener != null)
					pageStateListener.onWebLoadFinish();
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				eroCode = errorCode;
				mEroView.setVisibility(View.VISIBLE);
				HjAdLogUtils.i("onReceivedError() \n" + " errorCode:"
						+ errorCode + "\n description" + description
						+ "\n failingUrl" + failingUrl);
			}

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// Any certificate error cancels the load instead of proceeding.
				handler.cancel();
			}
		}, new WebChromeClient() {
			ProgressBar progressBar;
			int curProgress;

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				HjAdLogUtils.i("newProgress:" + newProgress);
				// At 100 the bar is hidden and reset, so the next load starts from zero.
				if (newProgress > 99) {
					if (progressBar != null) {
						progressBar.setVisibility(View.INVISIBLE);
						progressBar.setProgress(curProgress = 0);
					}
				} else {
					// The first report below 100 only creates the orange bar and adds it along the
					// top of webPage; its progress is set by later reports.
					if (progressBar == null) {
						progressBar = new ProgressBar(mCx, null,
								android.R.attr.progressBarStyleHorizontal);
						ClipDrawable drawable = new ClipDrawable(
								new ColorDrawable(Color.parseColor("#ff8800")),
								Gravity.LEFT, ClipDrawable.HORIZONTAL);
						progressBar.setProgressDrawable(drawable);
					    FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, tableBar_h / 15, Gravity.TOP);
						webPage.addView(progressBar, fl);
					} else {
						// The bar updates only when progress has moved more than 4 points. For
						// example, from 10 a report of 14 is skipped and 15 is shown.
						if (newProgress - curProgress > 4) {
							progressBar.setProgress(curProgress = newProgress);
							progressBar.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		});
		mWebView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(final String url, String arg1,
					String contentDisposition, String mimetype,
					long contentLength) {
				// Only urls with a known positive length start a download; all others are ignored.
				if (!TextUtils.isEmpty(url) && contentLength > 0) {
					// A url already in dUrls is still downloading, so a toast is shown instead of
					// starting it again.
					boolean isDownloadAppBefore = dUrls.contains(url);
					if (isDownloadAppBefore) {
						HjUIUtils.showToastSafe("正在下载...");
						return;
					}
					dUrls.add(url);

					DownloadAppHelper helper = new DownloadAppHelper(url,
							contentLength);
					helper.setListener(new DownLoadStateChangListener() {

						@Override
						public void onStartDownLoadApp(AppInfo appInfo) {

						}

						@Override
						public void onDownLoadProgress(AppInfo appInfo,
								long downloadSize) {

						}

						@Override
						public void onDownLoadedEro(AppInfo appInfo) {
							// Failure, like completion, removes the url so it can be downloaded
							// again.
							dUrls.remove(url);
						}

						@Override
						public void onDownLoadedApp(AppInfo appInfo) {
							dUrls.remove(url);
							reportDownloadState(3,
									appInfo.getPackageName());
						}

						@Override
						public void onAppInsalled(AppInfo appInfo) {
							reportDownloadState(4,
									appInfo.getPackageName());
						}

						@Override
						public void onAppOpen(AppInfo appInfo,
								boolean openSucc) {
							reportDownloadState(5,
									appInfo.getPackageName());
						}
					});
					DownloadAppHelper.download(helper);
				}
			}
		});

		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		frameLayout.addView(mWebView, fl);

		return frameLayout;
	}

	void loadUrl(String url) {
		if (mWebView != null && !TextUtils.isEmpty(url)) {
			// History is cleared before loading, so back can't return to a page from an earlier
			// url.
			mWebView.clearHistory();
			mWebView.loadUrl(url);
		}
	}

	/**
	 * Urls of downloads in progress, added when a download starts and removed when it finishes or
	 * fails.
	 */
	ArrayList<String> dUrls = new ArrayList<String>();

	@Override
	public void onClick(View v) {
		final String tag = (String) v.getTag();
		if (iconsName[0].equals(tag)) {
			goback();
		} else if (iconsName[1].equals(tag)) {
			goForward();
		} else if (iconsName[2].equals(tag) || ERO_IMAG.equals(tag)) {
			reload();
		} else if (iconsName[3].equals(tag)) {
			if (pageStateListener != null)
				pageStateListener.onCloseBtnClick();
		}
	}

	void reload() {
		if (mWebView != null) {
			mWebView.reload();
		}
	}

	private boolean goForward() {
		if (mWebView != null && mWebView.canGoForward()) {
			mWebView.goForward();
			return true;
		}
		return false;
	}

	boolean goback() {
		if (mWebView != null && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		return false;
	}

	void onResume() {
		if (mWebView != null) {
			mWebView.resumeTimers();
			mWebView.onResume();
		}

	}

	void onPause() {
		if (mWebView != null) {
			// pauseTimers applies to all WebViews in the process, and clearCache(true) also
			// removes the disk cache on every pause.
			mWebView.pauseTimers();
			mWebView.onPause();
			mWebView.clearCache(true);
		}
	}

	/**
	 * Tells the host to close before destroying the WebView. The activity finishes if it isn't
	 * already finishing, and the dialog dismisses only if it is still showing.
	 */
	void destroy() {
		if (pageStateListener != null)
			pageStateListener.onCloseBtnClick();
		if (mWebView != null)
			mWebView.destroy();
	}

	@SuppressLint("SetJavaScriptEnabled")
	public static void initWebView(final WebView webView, WebViewClient client,
			WebChromeClient webViewChrome) {
		WebSettings settings = webView.getSettings();
		settings.setSupportZoom(true);
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) webView.getContext()
				.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		int density = dm.densityDpi;
		// Known densities map to a default zoom: 120 gives close, 160 medium, and 213, 240 and 320
		// far. Any other density keeps the WebView default.
		if (density == 240) {
			settings.setDefaultZoom(ZoomDensity.FAR);
		} else if (density == 160) {
			settings.setDefaultZoom(ZoomDensity.MEDIUM);
		} else if (density == 120) {
			settings.setDefaultZoom(ZoomDensity.CLOSE);
		} else if (density == 320) {
			settings.setDefaultZoom(ZoomDensity.FAR);
		} else if (density == 213) {
			settings.setDefaultZoom(ZoomDensity.FAR);
		}
		if (client != null) {
			webView.setWebViewClient(client);
		}
		if (webViewChrome != null) {
			webView.setWebChromeClient(webViewChrome);
		}
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);

	}

	/**
	 * Passes download state codes to the host; with no listener they are dropped.
	 */
	final void reportDownloadState(int op, String data) {
		if (pageStateListener != null) {
			pageStateListener.onDownLoadChange(op, data);
		}
	}
}
