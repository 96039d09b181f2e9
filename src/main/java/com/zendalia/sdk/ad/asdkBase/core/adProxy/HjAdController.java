/*
 * Requests ads for one ad slot and handles what follows when an ad is shown or clicked. A request
 * builds an AdParameter, and the anonymous AbsNetProcessor runs a LoadAdTask, parses the
 * HjAdResponse and reports success or failure to the AdStateChangListener. Clicks branch by
 * interaction type into a web page, a browser loop or an app download, whose callbacks become
 * listener state codes and tracker submissions. Tracker results return through onTrackersRetrun,
 * and failures go to reportEro, which stamps them with the request id, slot, app id and the
 * timestamps kept in the shared fields. isViewCovered separately estimates how much of a view is
 * hidden.
 */
package com.zendalia.sdk.ad.asdkBase.core.adProxy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zendalia.sdk.ad.asdkBase.common.AbsHjAd.Ad;
import com.zendalia.sdk.ad.asdkBase.common.ConstantPool;
import com.zendalia.sdk.ad.asdkBase.common.ConstantPool.AdType;
import com.zendalia.sdk.ad.asdkBase.common.HjConfig;
import com.zendalia.sdk.ad.asdkBase.common.interfaces.AdControlInterface;
import com.zendalia.sdk.ad.asdkBase.common.interfaces.AdInnerViewInterface;
import com.zendalia.sdk.ad.asdkBase.common.listeners.AdStateChangListener;
import com.zendalia.sdk.ad.asdkBase.common.listeners.ClickAdStateChangListener;
import com.zendalia.sdk.ad.asdkBase.common.listeners.TrackerTaskListener;
import com.zendalia.sdk.ad.asdkBase.common.schedule.ThreadManager;
import com.zendalia.sdk.ad.asdkBase.common.utils.HjAdLogUtils;
import com.zendalia.sdk.ad.asdkBase.common.utils.HjNetworkUtils;
import com.zendalia.sdk.ad.asdkBase.common.utils.HjSystemUtils;
import com.zendalia.sdk.ad.asdkBase.common.utils.HjUIUtils;
import com.zendalia.sdk.ad.asdkBase.core.clickac.downloadapp.AppInfo;
import com.zendalia.sdk.ad.asdkBase.core.clickac.downloadapp.DownLoadStateChangListener;
import com.zendalia.sdk.ad.asdkBase.core.clickac.downloadapp.DownloadAppHelper;
import com.zendalia.sdk.ad.asdkBase.core.clickac.downloadapp.DownloadManager;
import com.zendalia.sdk.ad.asdkBase.core.clickac.loopweb.BrowserActivity;
import com.zendalia.sdk.ad.asdkBase.core.clickac.loopweb.BrowserDialog;
import com.zendalia.sdk.ad.asdkBase.core.imageloader.ImageLoader;
import com.zendalia.sdk.ad.asdkBase.core.net.AbsNetProcessor;
import com.zendalia.sdk.ad.asdkBase.core.net.AbsNetTask;
import com.zendalia.sdk.ad.asdkBase.core.net.http.HttpHelper;
import com.zendalia.sdk.ad.asdkBase.core.patch.GDTcliTrtacListener;
import com.zendalia.sdk.ad.asdkBase.core.patch.GDTpatch;
import com.zendalia.sdk.ad.asdkBase.core.repero.HjEorMsg;
import com.zendalia.sdk.ad.asdkBase.core.repero.ReportEroTask;
import com.zendalia.sdk.ad.asdkBase.core.reqad.AdParameter;
import com.zendalia.sdk.ad.asdkBase.core.reqad.HjAdResponse;
import com.zendalia.sdk.ad.asdkBase.core.reqad.LoadAdTask;
import com.zendalia.sdk.ad.asdkBase.core.track.TrackersTask;

import java.util.List;

public class  HjAdController implements AdControlInterface , TrackerTaskListener {
	/**
	 * Request id from the most recently parsed response; empty until a response arrives, then
	 * attached to every error report.
	 */
	String request_id = "";

	/**
	 * Interval in milliseconds returned by getReqadTimeInterval; stays at 10 seconds until a
	 * successful response replaces it.
	 */
	long ad_interval = 10000;
	/**
	 * Network callbacks for one request; createNetTask reads the shared parameter field, so getAd
	 * must assign it before calling process().
	 */
	protected AbsNetProcessor adProcessor = new AbsNetProcessor() {

		// Stamps the task start time, then the outer onStart stamps requestTime again and notifies
		// the listener.
		@Override
		public void onStart() {
			requestTime = System.currentTimeMillis();
			HjAdController.this.onStart();
		}

		@Override
		public void onNetworkError() {
			// returnTime is stamped on failures too, so error reports still carry a response time;
			// -1280 is the same code getAd uses when there is no network.
			returnTime = System.currentTimeMillis();
			onAdLoadFailed("网络异常", -1280);
			HjAdLogUtils.i("广告返回:" + HjEorMsg.formatDate(System.currentTimeMillis()));
		}

		@Override
		public void onErrorReceived(String error_msg, int error_code) {
			returnTime = System.currentTimeMillis();
			onAdLoadFailed(error_msg, error_code);
			HjAdLogUtils.i("广告返回:" + HjEorMsg.formatDate(returnTime));
		}

		@Override
		public void onDataReceived(HttpHelper.HttpResult result) throws Exception {
			returnTime = System.currentTimeMillis();
			HjAdLogUtils.i("广告返回:" + HjEorMsg.formatDate(returnTime));
			HjAdLogUtils.i(getClass().getSimpleName() + "onDataReceived");
			HjAdResponse mAdResponseBean = HjAdResponse.getBeanFromJson(result.getString());
			// request_id is stored before the business code is checked, so failure reports also
			// carry it.
			request_id = mAdResponseBean.request_id;
			int bizCode = mAdResponseBean.error_code;
			if (bizCode == 0) {
				HjAdLogUtils.i(getClass().getSimpleName() + "onAdReceive");
				// The response gives seconds; the value is converted to milliseconds and stored
				// globally in HjConfig.
				HjConfig.expiration_time = mAdResponseBean.expiration_time * 1000L;

				// For example, an interval of 15 becomes 15000 ms.
				ad_interval  = mAdResponseBean.get_ad_in_same_view_interval * 1000L;
				List<Ad> adms = mAdResponseBean.adms;
				if (adms == null || adms.isEmpty()) {
					onAdLoadFailed("广告返回0，广告数据集没有广告数据", -7);
				} else {
					// Only the first ad's type decides whether the whole list is accepted.
					int adType = adms.get(0).ad_type;
					long nowTime = System.currentTimeMillis();
					long isTimeOut = nowTime - startTime;
					// Measured from startTime set in getAd, not from requestTime. A request
					// started at 0 and parsed at 2500 ms fails with -2 and its ads are dropped;
					// exactly 2000 ms still passes.
					if (isTimeOut > 2 * 1000L) {//请求广告是否超时
						onAdLoadFailed("广告请求超时", -2);
						return;
					}
					// Accepted when the first ad's type equals the requested type, or when the
					// category is ASDK and API was requested, in which case any returned type is
					// accepted.
					if (adType == HjAdController.this.adType.getType() || ("ASDK".equals(ConstantPool.CATEGORY) && HjAdController.this.adType == AdType.API)) {
						if (adStateListener != null) {
							adStateListener.onAdReach(adms);
						}
					} else {
						onAdLoadFailed(HjAdController.this.adType.getName() + "不支持展示" + AdType.getAdTypeByType(adType).getName() + "的信息",
								-6);

					}
				}
			} else {
				String error_msg = null;
				// Business code 6 gets a no-ad message; any other non-zero code is passed on as
				// both the text and the code.
				if (bizCode == 6) {
					error_msg = "无广告";
				} else {
					error_msg = "business_error_code:" + bizCode;
				}
				onAdLoadFailed(error_msg, bizCode);
			}

		}

		@Override
		protected AbsNetTask createNetTask() {
			return new LoadAdTask(parameter);
		}
	};

	private Context context;
	private String adslot_id;
	AdStateChangListener adStateListener;

	AdParameter parameter;

	/**
	 * Null until the first request; reportEro copies whatever is here into each report.
	 */
	protected AdType adType;

	/**
	 * Set when getAd is called; the base for the 2 second timeout check.
	 */
	long startTime;

	/**
	 * Set when the network task starts; stays 0 if no request reached the network.
	 */
	long requestTime;

	/**
	 * Set when a response or network error comes back.
	 */
	long returnTime;

	/**
	 * Receives every tracker result after this class has done its own error reporting.
	 */
	private TrackerTaskListener trackerListener;

	@Override
	public void setTrackerTaskListener(
			TrackerTaskListener trackerListener) {
		this.trackerListener = trackerListener;
	}
	public HjAdController(Context context, String adSlotId, AdStateChangListener adStateListener) {
		this.context = context;
		adslot_id = adSlotId;
		this.adStateListener = adStateListener;
	}

	@Override
	public long getReqadTimeInterval() {
		return ad_interval;
	}

	/**
	 * Passes empty app id and channel; reportEro later substitutes HjConfig.mAppId for an empty
	 * app id only when the category is SSP_SDK.
	 */
	@Override
	public final void requestAd(int adType, int requires[]) {
		getAd("", "", adType, requires);

	}

	@Override
	public final void requestAd(String appId, String channelCode, int adType, int requires[]) {
		getAd(appId, channelCode, adType, requires);
	}

	/**
	 * Synchronized so that the parameter, startTime and adType of one call are not mixed with
	 * another's. A network type of -1 fails with -1280, and an empty slot id fails with -1281
	 * without any request being made.
	 */
	private synchronized void getAd(String appId, String channelCode, int adType, int requires[]) {
		parameter = new AdParameter(appId, adslot_id, channelCode, adType, requires);
		startTime = System.currentTimeMillis();
		this.adType = AdType.getAdTypeByType(adType);
		if (HjNetworkUtils.getNetworkType() != -1) {
			HjAdLogUtils.i(getClass().getSimpleName() + "showAd start");
			HjAdLogUtils.i("广告开始:" + HjEorMsg.formatDate(System.currentTimeMillis()));
			if (!TextUtils.isEmpty(adslot_id)) {
				adProcessor.process();
			} else {

				onAdLoadFailed("广告 id 为空", -1281);
			}

		} else {
			onAdLoadFailed("无网络", -1280);
		}
	}

	final void onStart() {
		requestTime = System.currentTimeMillis();
		HjAdLogUtils.i("广告开始请求:" + HjEorMsg.formatDate(System.currentTimeMillis()));
		if (adStateListener != null) {
			adStateListener.onStart();
		}
	}

	/**
	 * Failures are delivered through HjUIUtils.post instead of directly, so the listener's
	 * onAdError runs from the posted Runnable.
	 */
	final void onAdLoadFailed(final String error_msg, final int error_code) {
		HjUIUtils.post(new Runnable() {
			@Override
			public void run() {
				if (adStateListener != null) {
					adStateListener.onAdError(error_msg, error_code);
				}
			}
		});
	}

	/**
	 * Without a network it only shows a toast. Nothing happens when clkurl is empty or
	 * HjConfig.isMonkeyTest() is true. Interaction types 1, 2 and 3 open a page, download an app
	 * or loop the url; other types are ignored.
	 */
	@Override
	public void clickAd(final Ad ad, final ClickAdStateChangListener listener) {
		HjAdLogUtils.i("clickAd----" + HjEorMsg.formatDate(System.currentTimeMillis()));
		int networkType = HjNetworkUtils.getNetworkType();
		if (networkType != -1) {
			final String url = ad.clkurl;
			if (!TextUtils.isEmpty(url) && !HjConfig.isMonkeyTest()) {
				int type = ad.interaction_type;
				if (type == 1) {
					openWebPage(ad, listener,url);

				} else if (type == 2) {
					executeDonwload(ad, networkType, listener);


				} else if (type == 3) {
					// Sends the click tracker for type 3 when no click tracker is flagged as sent
					// yet.
					if (!ad.isSubmitClkTrk) {
						submitTracker(ad, 1);//提交点击监测
					}
					HjSystemUtils.loopWeb(url);

				}
			}
		} else {
			HjUIUtils.showToastSafe("无网络");
		}

	}

	/**
	 * The wrapped listener forwards every state and sends the click tracker once, on state 4,
	 * which the log marks as the page having finished loading.
	 */
	private void openWebPage(final Ad ad, final ClickAdStateChangListener listener, String url) {
		ClickAdStateChangListener adListener = new ClickAdStateChangListener() {
			@Override
			public void onClickAdStateChang(int state) {

				HjAdLogUtils.i("onClickAdStateChang----" + state + HjEorMsg.formatDate(System.currentTimeMillis()));
				if (listener != null) {
					listener.onClickAdStateChang(state);
				}
				if (state == 4) {
					HjAdLogUtils.i("web 页加载完毕");
					if (!ad.isSubmitClkTrk) {
						ad.isSubmitClkTrk = true;
						submitTracker(ad, 1);//打开web页提交第一个点击监测
					}
				}
			}
		};
		// SSP_SDK casts context to Activity, so it needs an Activity context. ASDK starts
		// BrowserActivity instead. Under any other category no page opens and the wrapped listener
		// never fires.
		if (ConstantPool.CATEGORY.equalsIgnoreCase("SSP_SDK")) {
			BrowserDialog dialog = new BrowserDialog((Activity)context);
			dialog.setWebPagLisener(adListener);
			dialog.load(url, false);
		}else if (ConstantPool.CATEGORY.equalsIgnoreCase("ASDK")) {
			//开启 web 页
			Intent intentMain = new Intent(context, BrowserActivity.class);


			intentMain.putExtra("url", ad.clkurl);

			// Reads trackerGroup entry 1 and values from parameter, so requestAd must already have
			// run or this throws.
			intentMain.putExtra("trck_url", ad.trackerGroup.get(1));
			intentMain.putExtra("is_direct", ad.ispush);
			intentMain.putExtra("app_id", parameter.getAppId());
			intentMain.putExtra("ad_id", parameter.getAdslot_id());

			if (context instanceof Activity) {
				((Activity) context).startActivity(intentMain);
			} else {
				// Starting an activity from a non-Activity context requires
				// FLAG_ACTIVITY_NEW_TASK.
				intentMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				HjUIUtils.getApplicationContext(context).startActivity(intentMain);
			}

		}
	}

	private void executeDonwload(final Ad ad, final int networkType, final ClickAdStateChangListener listener) {
		// ad.bundle must be non-null here, since trim() is called on it directly.
		final String bundle = ad.bundle.trim();
		if (!ad.isGDTdownladAd) {//不是广点通下载类广告

			// An empty package name makes the click do nothing. An installed app is opened instead
			// of downloaded.
			if (!TextUtils.isEmpty(bundle)) {
				if (!DownloadManager.isAppInstalled(bundle)) {
					loadApppPatchNet(ad, networkType, listener);
				} else {
					DownloadManager.open(bundle);
					HjAdLogUtils.i("打开 已安装 app--->" + bundle);
				}
			}
		} else {
			// Ads flagged isGDTdownladAd continue only when GDTClickTrac passes GDTpatch.isGDTUrl.
			if (GDTpatch.isGDTUrl(ad.GDTClickTrac)) {
				// On the first click the flag is set and GDTpatch resolves the ad. A non-null
				// result continues to the download. A null result clears the flag so the next
				// click tries again.
				if (!ad.isSumbGDTClickTrac) {
					ad.isSumbGDTClickTrac = true;
					GDTpatch.downLoadApp(ad, new GDTcliTrtacListener() {
						@Override
						public void onGDTcliTracBack(Ad gdtAd) {
							if (gdtAd != null) {
								loadApppPatchNet(gdtAd, networkType, listener);
							} else {
								ad.isSumbGDTClickTrac = false;//真实链接获取失败所以重置点击监测上传状态
							}

						}
					});
				} else if (!GDTpatch.isGDTUrl(ad.clkurl)) {
					// On a repeat click, once clkurl no longer passes isGDTUrl, resolution is
					// treated as done and the download proceeds.
					loadApppPatchNet(ad, networkType, listener);
				} else {
					// Otherwise resolution is still pending, and the user is told the link is
					// being fetched.
					HjUIUtils.showToastSafe("正在获取下载链接");
				}
			}
		}
	}

	/**
	 * Network type 2 downloads without asking. Other types show a confirmation unless the
	 * preference "dwlconfirm" is false (it defaults to true). State 33 means the cancel button or
	 * a dismissal, and 34 means confirmed, sent before the download starts.
	 */
	final void loadApppPatchNet(final Ad ad, final int networkType, final ClickAdStateChangListener listener) {
		if (networkType == 2) {
			downLoadApp(ad, networkType, listener);
		} else {
			boolean isConfirm = HjUIUtils.getSp().getBoolean("dwlconfirm", true);

			if (isConfirm) {
				AlertDialog.Builder bud = new AlertDialog.Builder(context).setTitle("提示").setMessage("是否在非wifi环境下下载？").setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (listener != null) {
							listener.onClickAdStateChang(33);
						}
					}
				}).setPositiveButton("确认", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (listener != null) {
							listener.onClickAdStateChang(34);
						}
						downLoadApp(ad, networkType, listener);
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						if (listener != null) {
							listener.onClickAdStateChang(33);
						}

					}
				});
				bud.show();
				// State 32 is reported right after the dialog is shown, before the user answers.
				if (listener != null) {
					listener.onClickAdStateChang(32);
				}
			} else {
				downLoadApp(ad, networkType, listener);
			}
		}
	}

	/**
	 * Maps download callbacks to listener states: 16 started, 17 downloaded, 18 failed, 19
	 * installed, 20 opened. Each tracker is guarded by a flag on the Ad, so repeated callbacks for
	 * the same Ad send it once.
	 */
	final void downLoadApp(final Ad ad, final int networkType, final ClickAdStateChangListener listener) {
		DownloadAppHelper.download(ad, new DownLoadStateChangListener() {
			@Override
			public void onStartDownLoadApp(AppInfo appinfo) {
				HjAdLogUtils.i("onStartDownLoadApp----" + HjEorMsg.formatDate(System.currentTimeMillis()));
				// The click tracker (type 1) may already have gone out through the web page or
				// type 3 paths; the shared flag prevents a second one.
				if (!ad.isSubmitClkTrk) {//未上传第一次点击监测
					ad.isSubmitClkTrk = true;
					submitTracker(ad, 1);//应用下载上传点击监测
				}

				if (listener!=null){
					listener.onClickAdStateChang(16);
				}

				// The download-start tracker (type 2) is sent only for ads flagged isGDTdownladAd.
				if (!ad.isSubSLoadTrk && ad.isGDTdownladAd) {//广点通下载类广告开始下载
					ad.isSubSLoadTrk = true;
					submitTracker(ad, 2);

				}

			}

			@Override
			public void onDownLoadProgress(AppInfo appinfo, long progress) {

			}

			@Override
			public void onDownLoadedEro(AppInfo appinfo) {
				HjAdLogUtils.i("onDownLoadedEro----" + HjEorMsg.formatDate(System.currentTimeMillis()));
				if (listener!=null){
					listener.onClickAdStateChang(18);
				}

				// Download failures are reported as -8 with the click url and package name in the
				// message.
				HjEorMsg mHjEorMsg = new HjEorMsg();
				mHjEorMsg.eroCode = -8;
				mHjEorMsg.is_show = "1";
				mHjEorMsg.erosMsg = "app 下载失败！url=" + ad.clkurl + ",pk=" + ad.bundle;
				reportEro(mHjEorMsg, ad);

			}

			@Override
			public void onDownLoadedApp(AppInfo appinfo) {
				HjAdLogUtils.i("onDownLoadedApp----" + HjEorMsg.formatDate(System.currentTimeMillis()));
				if (listener!=null){
					listener.onClickAdStateChang(17);

				}
				// Type 3 is the download-complete tracker, sent once per Ad.
				if (!ad.isSubLoadTrk) {//下载完成上报
					ad.isSubLoadTrk = true;
					submitTracker(ad, 3);//下载完成上传监测

				}

			}

			@Override
			public void onAppInsalled(AppInfo appinfo) {
				HjAdLogUtils.i("onAppInsalled----" + HjEorMsg.formatDate(System.currentTimeMillis()));
				if (listener!=null){
					listener.onClickAdStateChang(19);
				}
				if (!ad.isSubInstallTrk) {
					// Type 4 is the install tracker.
					submitTracker(ad, 4);//安装成功后上传监测
					ad.isSubInstallTrk = true;
				}
				HjAdLogUtils.i("app 安装成功");

			}

			@Override
			public void onAppOpen(AppInfo appinfo, boolean isOpen) {
				HjAdLogUtils.i("onAppOpen----" + HjEorMsg.formatDate(System.currentTimeMillis()));
				if (listener!=null){
					listener.onClickAdStateChang(20);
				}
				// The activation tracker (type 5) and the -9 report apply only to unflagged ads;
				// flagged ads get just state 20.
				if (!ad.isGDTdownladAd) {
					if (isOpen) {

						if (!ad.isSubOpenTrk) {
							ad.isSubOpenTrk = true;
							submitTracker(ad, 5);//上传激活监测
						}
						HjAdLogUtils.i("app 打开成功");
					} else {

						HjEorMsg mHjEorMsg = new HjEorMsg();
						mHjEorMsg.eroCode = -9;
						mHjEorMsg.erosMsg = "app 激活监播未触发！";
						mHjEorMsg.is_show = "1";
						reportEro(mHjEorMsg, ad);
						HjAdLogUtils.i(mHjEorMsg.erosMsg);
					}
				}
			}

		});

	}

	/**
	 * Synchronized, and guarded by the flag, so the display tracker (type 0) and displayTime are
	 * recorded once per Ad. displayTime later goes into error reports.
	 */
	@Override
	public synchronized void reportDisCase(final Ad ad) {
		if (!ad.isSubDisTrk) {
			ad.isSubDisTrk = true;
			ad.displayTime = System.currentTimeMillis();
			HjAdLogUtils.i("广告展示:" + HjEorMsg.formatDate(ad.displayTime));
			submitTracker(ad, 0);
		}

	}

	/**
	 * A null ad is ignored. Trackers run on the long pool with this controller as listener, so
	 * results come back through onTrackersRetrun.
	 */
	final void submitTracker(Ad ad, int type) {
		if (ad != null) {
			TrackersTask trackerTask = new TrackersTask(ad, type);
			trackerTask.setTrackerListener(this);
			ThreadManager.getLongPool().execute(trackerTask);
		}
	}

	/**
	 * 监测上报结果回调，失败时上报错误
	 */
	@Override
	public void onTrackersRetrun(Ad ad, int trackerType, String erorMsg) {
		// Only the exact string "Ok" counts as success. Failed type 6 trackers are reported with
		// code 0, and all other types with -10. The result is then forwarded to trackerListener
		// either way.
		if (!"Ok".equals(erorMsg)) {
			HjEorMsg mHjEorMsg = new HjEorMsg();
			mHjEorMsg.is_show = "1";
			mHjEorMsg.eroCode = trackerType == 6 ? 0 : -10;
			mHjEorMsg.erosMsg = erorMsg;
			reportEro(mHjEorMsg, ad);
		}
		if (trackerListener != null) {
			trackerListener.onTrackersRetrun(ad, trackerType, erorMsg);
		}
	}

	@Override
	public void reportEro(Ad ad, String str, boolean isShowEro) {
		try {
			// The code is the text after ",eorroCode:", which is 11 characters long. For example
			// "timeout,eorroCode:-3" gives -3. If the rest is not an integer, the exception is
			// caught, printed, and nothing is reported.
			String code = str.substring(str.indexOf(",eorroCode:") + 11, str.length());
			int eroCode = Integer.parseInt(code);
			if (HjEorMsg.canReportEro(eroCode)) {
				HjEorMsg mHjEorMsg = new HjEorMsg();
				mHjEorMsg.is_show = isShowEro ? "1" : "0";
				mHjEorMsg.eroCode = eroCode;
				mHjEorMsg.erosMsg = str;
				reportEro(mHjEorMsg, ad);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void reportEro(HjEorMsg hjEorMsg, Ad ad) {
		// When isEroSwith() is false nothing happens at all, not even the resend of stored errors.
		if (HjEorMsg.isEroSwith()) {
			Runnable task = null;
			if (hjEorMsg != null) {
				// Codes rejected by canReportEro are dropped silently.
				if (HjEorMsg.canReportEro(hjEorMsg.eroCode)) {
					hjEorMsg.setRequestId(request_id);
					hjEorMsg.setAdType(adType);
					// A null parameter means no request has been made yet, so the slot id from the
					// constructor and the global app id are used.
					if (parameter != null) {
						hjEorMsg.setAdslotID(parameter.getAdslot_id());
						String appId = parameter.getAppId();
						if (!TextUtils.isEmpty(appId)) {
							hjEorMsg.setAppID(appId);
						} else {
							//如果没有传入appid 上传sdk的appid
							if(ConstantPool.CATEGORY.equals("SSP_SDK")){
								hjEorMsg.setAppID(HjConfig.mAppId);
							}
						}
					} else {
						hjEorMsg.setAdslotID(adslot_id);
						hjEorMsg.setAppID(HjConfig.mAppId);

					}

					// Any stage never reached leaves its timestamp at the long default of 0.
					hjEorMsg.setStartAdTime(startTime);
					hjEorMsg.setReQestAdTime(requestTime);
					hjEorMsg.setReturnAdTime(returnTime);
					if (ad != null) {
						hjEorMsg.setDisplayAdTime(ad.displayTime);
						hjEorMsg.setCloseAdTime(ad.closeTime);

					}
					task = new ReportEroTask(hjEorMsg);

				}
			} else {
				// A null message resends stored errors directly on the calling thread instead of
				// on the pool.
				ReportEroTask.reProtHisEros();
			}
			if (task != null) {
				// Reports run one at a time on the single pool named "ReportEro".
				ThreadManager.getSinglePool("ReportEro").execute(task);
			}
		}
	}


	@Override
	public void recordAdClose(Ad ad) {
		// closeTime is set first so later reports for this Ad include it. Stored errors are resent
		// only when a network is present.
		ad.closeTime = System.currentTimeMillis();
		if(HjNetworkUtils.getNetworkType()!=-1){
			ThreadManager.getSinglePool(ReportEroTask.class.getSimpleName()).execute(
					new Runnable() {
						@Override
						public void run() {
							ReportEroTask.reProtHisEros();
						}
					}
			);
		}


	}

	@Override
	public boolean isViewCovered(View view, float coverPercent) {
		try {
			// Clamped to 0..1. At 1 the area tests can never pass, so only an invisible view or an
			// invisible ancestor reports coverage.
			if(coverPercent < 0){
				coverPercent = 0;
			}else if(coverPercent > 1){
				coverPercent = 1;
			}
			/**目标view的宽高 和全屏坐标*/
			float venueWidth = view.getMeasuredHeight();
			float venueHeight = view.getMeasuredWidth();
			float venueArea = venueHeight * venueWidth;
			//当前view的全屏坐标
			Rect currentViewRect = new Rect();
			boolean globalVisibleRect = view.getGlobalVisibleRect(currentViewRect);
			HjAdLogUtils.i("currentViewRect:" + currentViewRect.toShortString());
			// A view with no visible part on screen counts as covered.
			if(!globalVisibleRect){
				return true;
			}
			// view全屏可视坐标的大小和面积
			float currentVenueHeight = currentViewRect.bottom - currentViewRect.top;
			float currentVenueWidth = currentViewRect.right - currentViewRect.left;
			float currentVenueArea = currentVenueHeight * currentVenueWidth;
			// With a visible part of 60% and coverPercent 0.7 the hidden part is 40%, so the
			// siblings are still examined.
			if (1 - currentVenueArea / venueArea > coverPercent) {
				return true;
			}

			//遍历当前view的父容器 直至根容器
			ViewGroup mViewParent = null;
			View mView = view;
			// Walks up the ancestors while the parent is a ViewGroup; any ancestor that is not
			// VISIBLE makes the view count as covered.
			while(mView.getParent() instanceof ViewGroup ){
				mViewParent = (ViewGroup) mView.getParent();

				if (mViewParent.getVisibility() != View.VISIBLE ) {
					return true;
				}

				// Finds mView's index among its siblings. Only later siblings are checked, because
				// by default children are drawn in index order, so later ones can overlap it.
				int startIndex = 0;
				for(; startIndex<mViewParent.getChildCount();startIndex++){
					if(mViewParent.getChildAt(startIndex)==mView){
						break;
					}
				}
				/**遍历遮挡的view*/
				for(int j = startIndex+1; j<mViewParent.getChildCount();j++){
					//目标view全屏可视坐标
					Rect viewRect = new Rect();
					view.getGlobalVisibleRect(viewRect);
					//遮挡的view
					View  otherView = mViewParent.getChildAt(j);
					//遮挡的view全屏可视坐标
					Rect otherViewRect = new Rect();
					otherView.getGlobalVisibleRect(otherViewRect);


					HjAdLogUtils.i("viewRect:"+viewRect.toShortString());
					HjAdLogUtils.i("otherViewRect:"+otherViewRect.toShortString());

					//1.判断遮挡的view是否可见
					if(otherView.getVisibility() != View.VISIBLE){
						continue;
					}

					//2.判断遮挡的view和view的全屏坐标是否相交
					if (!Rect.intersects(viewRect, otherViewRect)) {
						continue;
					}
					//3.判断遮挡的view是否有背景或可点击
					if(otherView.getBackground() == null && !otherView.isClickable()){
						// A sibling with neither a background nor click handling is not treated as
						// something that blocks the view.
						continue;
					}



					//计算出遮挡区域的面积
					float mCurrentViewLeft = Math.max(viewRect.left, otherViewRect.left);
					float mCurrentViewTop = Math.max(viewRect.top, otherViewRect.top);
					float mCurrentViewRight = Math.min(viewRect.right, otherViewRect.right);
					float mCurrentViewBottom = Math.min(viewRect.bottom, otherViewRect.bottom);
					float coverArea = 0;
					/** 如果遮挡区域存在*/
					if(mCurrentViewLeft < mCurrentViewRight
							&& mCurrentViewTop < mCurrentViewBottom){
						coverArea = (mCurrentViewBottom - mCurrentViewTop) * (mCurrentViewRight - mCurrentViewLeft);
					}
					// Each sibling is measured alone against the full measured area; overlaps from
					// several siblings are not added up.
					if(coverArea / venueArea > coverPercent ){
						return true;
					}
				}
				// Moves up one level and checks the parent's later siblings next.
				mView = mViewParent;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}



	/**
	 * Image loading is handed entirely to ImageLoader.
	 */
	@Override
	public void loadImage(View view, String url) {
		ImageLoader.load(view, url);
	}

	/**
	 * Both overloads return a new AdInnerView on each call; the controller keeps no reference to
	 * it.
	 */
	@Override
	public AdInnerViewInterface getAdInnerView(Context context, int adID) {
		return new AdInnerView(context, adID);
	}

	@Override
	public AdInnerViewInterface getAdInnerView(Context context, int adID, int style) {
		return new AdInnerView(context, adID, style);
	}
}
