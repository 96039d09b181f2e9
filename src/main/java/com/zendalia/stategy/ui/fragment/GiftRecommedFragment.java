/*
 * Shows a recommended game's gift packs in a paged pull-to-refresh list, and a button that opens
 * the game's strategy apk or downloads it. The AbsNetFragment overrides drive loading: getUrl
 * builds the request from the game id and pageIndex, parseResponse turns the JSON into a
 * GiftInfoBean with Gson, and showResult hands it to bindGiftInfo. onRefresh changes pageIndex and
 * calls reload to fetch again. The first bind with game info creates downloadTask and registers
 * this fragment with DownloadManager2, and onDestroy unregisters it. Download callbacks match on
 * downloadTask's id and switch the progress bar, the close button and the button text.
 */
package com.zendalia.stategy.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zendalia.stategy.content.download.AppInfo2;
import com.zendalia.stategy.content.download.DownloadInfo;
import com.zendalia.stategy.content.download.DownloadManager2;
import com.zendalia.stategy.content.download.DownloadManager2.DownloadObserver;
import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.mode.GiftInfoBean;
import com.zendalia.stategy.mode.Gift_RecommedInfo;
import com.zendalia.stategy.ui.adapter.GiftListAdapter;
import com.zendalia.stategy.ui.pulltorefresh.library.PullToRefreshBase;
import com.zendalia.stategy.ui.pulltorefresh.library.PullToRefreshListView;
import com.zendalia.stategy.ui.view.dialog.WifeDialog;
import com.zendalia.stategy.ui.view.hodler.TitleBar;
import com.zendalia.stategy.util.ApiUrls;
import com.zendalia.stategy.util.AppUtils;
import com.zendalia.stategy.util.ImageLoader2;
import com.zendalia.stategy.util.ToastUtils;
import com.netease.onmyoji.gl.wx.R;

import java.io.File;
import java.util.ArrayList;

/**
 * 礼包推荐界面
 */
public class GiftRecommedFragment extends AbsNetFragment implements View.OnClickListener,
		DownloadObserver, PullToRefreshBase.OnRefreshListener<ListView> {

	/** Gift_RecommedInfo对象 */
	private Gift_RecommedInfo recommendInfo;
	/** 根布局 */
	private View rootView;
	/** 游戏图标 */
	private ImageView giftImage;
	/** 游戏名称 */
	private TextView nameText;
	/** 游戏评分 */
	private RatingBar ratingBar;
	/** 游戏的简介 */
	private TextView introduceText;
	/**
	 * Set to Mode.BOTH in initViews; its footer-enabled flag records whether another page may
	 * exist.
	 */
	private PullToRefreshListView listView;
	/** 礼包信息的集合 */
	private ArrayList<GiftInfoBean.GiftInfo> giftList;
	/** 礼包适配器 */
	private GiftListAdapter adapter;
	/** 打开或者下载的Text */
	TextView openOrDownloadText;
	/** 下载的进度条 */
	ProgressBar progressBar;
	/** 取消下载按钮 */
	ImageView closeButton;
	/** 游戏的包名 */
	private String packageName;
	/** 下载提示框 */
	WifeDialog wifeDialog;
	/** 游戏的下载地址 */
	private String updateUrl;
	/** 下载的游戏对象 */
	private AppInfo2 downloadTask;

	/** 礼包列表请求的页码,默认第一页 */
	private int pageIndex = 1;
	/** 游戏下载的file文件 */
	private File apkFile;

	/**
	 * Hidden when the response has no update URL; nothing here shows it again.
	 */
	private RelativeLayout downloadLayout;

	@Override
	protected Object parseResponse(String json) {
		return parseGiftInfo(json);
	}

	@Override
	protected void showResult(Object data) {
		// A null bean, such as Gson gives for empty JSON, binds nothing and leaves the list
		// unchanged.
		GiftInfoBean info = (GiftInfoBean) data;
		if (info != null) {
			bindGiftInfo(info);
		}
	}

	@Override
	protected View createContentView() {
		// If inflating or view lookup throws, a bare TextView is returned instead, and fields not
		// yet assigned stay null.
		try {
			rootView = AppUtils.inflate(R.layout.fragment_gift_layout);
			// 获取当前界面的所有控件
			initViews();
			// 初始化标题栏
			initTitleBar();
		} catch (Exception e) {
			TextView view = new TextView(
					MyApplication.getAppContext());
			return view;
		}
		return rootView;
	}

	/**
	 * 初始化标题栏
	 */
	private void initTitleBar() {
		FragmentActivity activity = getActivity();

		if (activity != null) {
			TitleBar titleBarHolder = new TitleBar(activity);
			// recommendInfo is read in initViews, which createContentView runs first; without the
			// argument no title is set.
			if (recommendInfo != null) {
				titleBarHolder.setTitle(recommendInfo.game_name + "礼包");
			}
			titleBarHolder.setBackBtnEnable(new TitleBarBackListener(this, titleBarHolder, activity));
		}
	}

	/**
	 * 获取当前界面的所有控件
	 */
	private void initViews() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			// Without this argument recommendInfo stays null, so getUrl requests game id 0 and no
			// stored download state is restored.
			recommendInfo = (Gift_RecommedInfo) bundle.getSerializable("34");
		}
		giftImage = (ImageView) rootView.findViewById(R.id.iv_gift_rec_image);
		nameText = (TextView) rootView.findViewById(R.id.tv_gift_rec_name);
		downloadLayout = (RelativeLayout) rootView.findViewById(R.id.rl_down_layout_one);
		openOrDownloadText = (TextView) rootView
				.findViewById(R.id.tv_gift_rec_down_and_open);
		ratingBar = (RatingBar) rootView.findViewById(R.id.rb_gift_rec_rating);
		introduceText = (TextView) rootView
				.findViewById(R.id.tv_gift_rec_introduce);
		listView = (PullToRefreshListView) rootView
				.findViewById(R.id.lv_gift_list);
		// Pull-down reloads page 1 and pull-up asks for the next page; see onRefresh.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(this);
		progressBar = (ProgressBar) rootView
				.findViewById(R.id.pb_gift_rec_download);
		closeButton = (ImageView) rootView.findViewById(R.id.iv_gift_rec_close);

		openOrDownloadText.setOnClickListener(this);
		closeButton.setOnClickListener(this);

		// The same file is the download target in startDownload and is deleted when a download
		// fails with a network error.
		apkFile = (AppUtils.getDownloadFile());
		// 实例化集合
		giftList = new ArrayList<GiftInfoBean.GiftInfo>();
		// 实例化适配器
		adapter = new GiftListAdapter(getActivity(), giftList);

		// 设置适配器
		listView.setAdapter(adapter);
	}

	/**
	 * Ignores infos whose id differs from downloadTask's. States 1 and 2 show the progress bar and
	 * close button, and states 0, 4 and 5 bring back the text button. State 4 resets the info to 0
	 * and installs from the info's own path. State 5 shows a network-error toast and deletes
	 * apkFile. Other values change nothing.
	 */
	protected void updateDownloadState(DownloadInfo downloadInfo) {
		if (downloadInfo != null && downloadTask != null
				&& downloadInfo.getId() == downloadTask.getId()) {
			switch (downloadInfo.getDownloadState()) {
			case 0:
				progressBar.setVisibility(View.GONE);
				closeButton.setVisibility(View.GONE);
				openOrDownloadText.setVisibility(View.VISIBLE);
				break;
			case 1:
				openOrDownloadText.setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);
				closeButton.setVisibility(View.VISIBLE);
				break;
			case 2:
				openOrDownloadText.setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);
				closeButton.setVisibility(View.VISIBLE);
				break;
			case 4:
				downloadInfo.setDownloadState(0);
				AppUtils.installApk(new File(downloadInfo.getPath()), MyApplication.getAppContext());
				progressBar.setVisibility(View.GONE);
				closeButton.setVisibility(View.GONE);
				openOrDownloadText.setVisibility(View.VISIBLE);

				// 发送下载完成的广播
				Intent intent = new Intent();
				// The action and the extra key are the same string and the extra value is 3; only
				// receivers registered for this action get it.
				intent.setAction("com.zendalia.stategy.ui.fragment.MeFragment");
				intent.putExtra("com.zendalia.stategy.ui.fragment.MeFragment", 3);
				MyApplication.getAppContext().sendBroadcast(intent);
				break;
			case 5:
				ToastUtils.showToast(MyApplication.getAppContext(), "网络错误！");
				progressBar.setVisibility(View.GONE);
				closeButton.setVisibility(View.GONE);
				openOrDownloadText.setVisibility(View.VISIBLE);
				// Deletes the fragment's target file, not the path stored in downloadInfo.
				if (apkFile != null) {
					apkFile.delete();
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected String getUrl() {
		// 推荐游戏的id
		int id = 0;
		// For example, rec_game_id 12 on pageIndex 2 formats GIFT_LIST_URL with 12, 2 and a fixed
		// page size of 15.
		if (recommendInfo != null) {
			id = recommendInfo.rec_game_id;
		}

		// 拼接url

		String url = String.format(ApiUrls.GIFT_LIST_URL, id, pageIndex, 15);

		return url;
	}

	@Override
	protected boolean isAutoLoad() {
		return true;
	}

	/**
	 * 解析礼包信息
	 * 
	 * @param json
	 *            返回的json串
	 */
	protected GiftInfoBean parseGiftInfo(String json) {
		// A new Gson per call; malformed JSON makes fromJson throw, and the exception goes to the
		// caller.
		Gson gson = new Gson();
		return gson.fromJson(json, GiftInfoBean.class);
	}

	/**
	 * 绑定礼包信息
	 * 
	 * @param giftInfo
	 */
	protected void bindGiftInfo(GiftInfoBean giftInfo) {

		if (giftInfo != null) {
			// Page 1 replaces the list and later pages append to it. A pull-down after three pages
			// clears the list, then adds the 15 new items.
			if (pageIndex == 1) {
				giftList.clear();
			}
			// 游戏详情
			GiftInfoBean.Game_Info gameInfo = giftInfo.game_info;
			// 游戏包名
			packageName = giftInfo.apk_package;
			Log.e("Main", "包名 = " + packageName);
			// 游戏下载地址
			updateUrl = giftInfo.update_url;
			// 游戏下载地址为空,隐藏下载标识
			if (TextUtils.isEmpty(updateUrl)) {
				downloadLayout.setVisibility(View.GONE);
			}

			// 绑定游戏基本信息
			if (gameInfo != null) {
				// 绑定游戏图标
				ImageLoader2.displayImage(gameInfo.icon, giftImage);
				// 绑定游戏名称
				nameText.setText(gameInfo.game_name);
				// 绑定游戏评分,除以2后显示
				float rating = (float) gameInfo.rating / 2;
				ratingBar.setRating(rating);
				// 绑定游戏简介
				introduceText.setText(gameInfo.remark);
				// 如果已经当前游戏在本地存在,就显示"打开"
				if (isGameInstalled(packageName)) {
					openOrDownloadText.setText("打开攻略apk ");
				} else {
					openOrDownloadText.setText("下载攻略apk");
				}

				// Created only on the first bind that has game info, so later pages keep the same
				// task and the observer is added once. The stored info is looked up by
				// rec_game_id, but updateDownloadState only applies it when that id equals
				// game_id.
				if (downloadTask == null) {
					downloadTask = new AppInfo2();
					downloadTask.setId(gameInfo.game_id);
					downloadTask.setName(gameInfo.game_name);
					downloadTask.setDownloadUrl(giftInfo.update_url);
					DownloadManager2.getInstance().addObserver(this);
					if (recommendInfo != null) {
						DownloadInfo downloadInfo = DownloadManager2
								.getInstance().getDownloadInfo(
										recommendInfo.rec_game_id);
						if (downloadInfo != null) {
							updateDownloadState(downloadInfo);
						}
					}
				}

			}
			// 判断是否有更多
			if (giftInfo.has_more <= 0) {
				listView.setFooterEnabled(false);
			}
			ArrayList<GiftInfoBean.GiftInfo> list = giftInfo.list;
			// 添加礼包数据
			if (list != null && !list.isEmpty()) {
				giftList.addAll(list);
			}
			adapter.notifyDataSetChanged();
			// Ends the refresh indicator that the pull gesture started.
			listView.onRefreshComplete();
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// A pull-up advances pageIndex only while the footer is enabled. Any other mode restarts
		// at page 1 and re-enables the footer.
		if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
			if (refreshView.isFooterEnabled()) {
				pageIndex += 1;
				reload();
			} else {
				listView.onRefreshComplete();
			}
		} else {
			pageIndex = 1;
			listView.setFooterEnabled(true);
			reload();
		}
	}

	/**
	 * 判断游戏是否安装
	 * 
	 */
	private boolean isGameInstalled(String packageName) {
		boolean installed = false;
		if (!TextUtils.isEmpty(packageName)) {
			Activity act = getActivity();
			if (act != null && !act.isFinishing()) {
				PackageManager pm = act.getPackageManager();
				// This reads the packageName field, which every caller passes anyway. The test
				// depends on a launch intent, so a package with no launcher activity counts as not
				// installed.
				Intent it = pm.getLaunchIntentForPackage(this.packageName);
				if (it != null) {
					installed = true;
				}
			}
		}
		return installed;
	}

	@Override
	public void onDestroy() {
		// Pairs with addObserver in bindGiftInfo, so the manager stops calling back into a
		// destroyed fragment.
		DownloadManager2.getInstance().removeObserver(this);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 点击关闭按钮
		case R.id.iv_gift_rec_close:
			// The close button only opens the dialog, and does nothing before bindGiftInfo has
			// created downloadTask.
			if (downloadTask != null) {
				showDownloadDialog(downloadTask);
			}
			break;

		case R.id.tv_gift_rec_down_and_open:
			handleDownloadClick();
			break;

		default:
			break;
		}
	}

	/**
	 * 显示下载提示框
	 * 
	 * @param appInfo
	 */
	private void showDownloadDialog(final AppInfo2 appInfo) {
		try {
			Activity activity = getActivity();
			if (activity != null) {
				// One dialog is reused across clicks. It is filled and shown only when it is not
				// already showing and the activity is not finishing, and exceptions are swallowed.
				if (wifeDialog == null) {
					wifeDialog = new WifeDialog(activity);
				}
				if (!wifeDialog.isShowing() && !activity.isFinishing()) {
					wifeDialog.setTitle(AppUtils.getString(R.string.download_hint));
					wifeDialog.setMessage(AppUtils.getString(R.string.download_message));
					wifeDialog
							.setConfrim(new DismissDialogListener(this));
					wifeDialog.setCancel(new DownloadClickListener(this, appInfo));
					wifeDialog.show();
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * 点击下载事件处理
	 */
	private void handleDownloadClick() {

		// 判断游戏是否安装
		boolean gameInstalled = isGameInstalled(packageName);
		Log.e("Main", "是否已经存在游戏" + gameInstalled);
		// 游戏已经安装,打开游戏
		if (gameInstalled) {

			Activity act = getActivity();
			if (act != null && !act.isFinishing()) {
				PackageManager pm = act.getPackageManager();
				Intent it = pm.getLaunchIntentForPackage(packageName);
				if (it != null) {
					act.startActivity(it);
				}
			}
		} else {
			// 游戏没有安装
			if (!TextUtils.isEmpty(updateUrl)) {
			    //判断是否wifi状态
			    boolean isWifi = AppUtils.isWifiConnected();
				if (isWifi) {
					// wifi状态下直接开始下载
					startDownload();
				} else {
					// 显示wifi提示框
					showWifiWarning();
				}
			}
		}
	}

	/**
	 * 开始下载
	 */
	final void startDownload() {
		// The download needs both apkFile and downloadTask; if either is null, only the progress
		// reset happens.
		progressBar.setProgress(0);
		if (apkFile != null) {
			String filePath = apkFile.getAbsolutePath();
			if (downloadTask != null) {
				DownloadManager2.getInstance().download(downloadTask, filePath);
			}
		}
	}

	/**
	 * 监听游戏下载状态
	 */
	@Override
	public void onStateChanged(DownloadInfo downloadInfo) {
		// Matching infos are wrapped with this fragment in an ApplyGiftTask and passed to
		// AppUtils.post, not handled inline.
		if (downloadTask != null && downloadInfo.getId() == downloadTask.getId()) {
						AppUtils.post(new ApplyGiftTask(this, downloadInfo));		}

	}

	@Override
	public void onProgressChanged(DownloadInfo downloadInfo) {
		if (downloadTask != null && downloadInfo.getId() == downloadTask.getId()) {
			// The current size is passed straight to the bar as progress, with no conversion to a
			// percentage here.
			progressBar.setProgress(downloadInfo.getCurrentSize());
		}
	}

	/**
	 * 显示wifi提示框
	 */
	public void showWifiWarning() {
		try {
			FragmentActivity activity = getActivity();
			if (activity != null) {
				// A new dialog is built on each call, unlike the reused wifeDialog, and any
				// exception is swallowed.
				WifeDialog dialog = new WifeDialog(activity);
				dialog.setConfrim(new ConfirmClickListener(this, dialog));
				dialog.setCancel(new CancelClickListener(this, dialog));
				dialog.show();
			}
		} catch (Exception e) {

		}
	}



}
