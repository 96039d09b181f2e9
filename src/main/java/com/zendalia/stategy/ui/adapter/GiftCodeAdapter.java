/*
 * Drives the list of the user's gift codes, building each row once and caching it per position. A
 * row shows an icon, title, code and end date, plus either a download button or an address button
 * depending on the gift. The click handlers in this package receive the adapter and reach back
 * into its activity and its single shared dialog field. startDownload keeps one AppInfo2 task and
 * one ItemDownloadListener per position and registers the listener with DownloadManager2. State
 * callbacks return through StateUpdateTask into updateDownloadState, which switches the row
 * between its button view and its progress view.
 */
package com.zendalia.stategy.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a.a.c_2;
import com.zendalia.stategy.content.download.AppInfo2;
import com.zendalia.stategy.content.download.DownloadInfo;
import com.zendalia.stategy.content.download.DownloadManager2;
import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.mode.MyGiftCodeBean;
import com.zendalia.stategy.ui.view.dialog.WifeDialog;
import com.zendalia.stategy.util.AppUtils;
import com.zendalia.stategy.util.DateUtils;
import com.zendalia.stategy.util.ImageLoader2;
import com.zendalia.stategy.util.ToastUtils;
import com.netease.onmyoji.gl.wx.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GiftCodeAdapter extends BaseAdapter {

	/**
	 * 缓存界面
	 */
	public SparseArray<View> viewCache = new SparseArray<View>();

	/**
	 * Download task per list position, created on the first startDownload for that position and
	 * reused afterwards.
	 */
	private Map<Integer, AppInfo2> downloadTasks = new HashMap<Integer, AppInfo2>();

	/**
	 * Observer per list position, paired with the task of the same key in downloadTasks and
	 * created only once per position.
	 */
	private Map<Integer, ItemDownloadListener> downloadHolders = new HashMap<Integer, ItemDownloadListener>();

	/**
	 * Used by the click listeners to start activities; while it is null, startDownload,
	 * showDownloadHint and ShopClickListener do nothing.
	 */
	Activity activity;

	/**
	 * One dialog shared by all rows; the dismiss listeners close whichever instance is stored here
	 * when clicked, and showDownloadConfirm replaces it each time.
	 */
	WifeDialog dialog;

	private ArrayList<MyGiftCodeBean.MyGiftCodeInfo> gifts;

	private c_2 httpClient;

	public GiftCodeAdapter(ArrayList<MyGiftCodeBean.MyGiftCodeInfo> gifts,
			Activity activity) {

		this.gifts = gifts;
		this.activity = activity;
		if (this.activity != null) {
			dialog = new WifeDialog(this.activity);
		}

		// 按处理器数量配置请求客户端
		httpClient = new c_2();
		final int cpuNums = Runtime.getRuntime().availableProcessors();
		// With 4 available processors the value passed here is 4 * 2 + 1 = 9.
		httpClient.e(cpuNums * 2 + 1);
		httpClient.b(10 * 1000L);
		httpClient.b(3000);
	}

	static class ViewHolder {
		public RelativeLayout layout;
		public TextView titleText;
		public TextView copyButton;
		public TextView codeText;
		public TextView endDateText;
		public TextView downloadButton;
		public TextView addressButton;
		public ImageView icon;
		/**
		 * 进度条
		 */
		public ProgressBar progressBar;
		/**
		 * 关闭按钮
		 */
		public ImageView closeButton;



		public File apkFile;

		public boolean isDownloading;

		public com.a.a.e.c<File> downloadCall;

		public ViewHolder(View v) {
			layout = (RelativeLayout) v
					.findViewById(R.id.rl_my_gift_code_layou);
			icon = (ImageView) v.findViewById(R.id.iv_my_gift_code_item_icon);
			titleText = (TextView) v
					.findViewById(R.id.tv_my_gift_code_item_title);
			copyButton = (TextView) v
					.findViewById(R.id.tv_my_gift_code_item_copy);
			codeText = (TextView) v.findViewById(R.id.tv_my_gift_code_item_code);
			endDateText = (TextView) v
					.findViewById(R.id.tv_my_gift_code_item_end);
			downloadButton = (TextView) v
					.findViewById(R.id.tv_my_gift_code_download);
			addressButton = (TextView) v
					.findViewById(R.id.tv_my_gift_code_address);
			progressBar = (ProgressBar) v
					.findViewById(R.id.pb_mygift_download);
			closeButton = (ImageView) v
					.findViewById(R.id.iv_mygift_close);
		}

		/**
		 * Stores the holder in the view's tag on first use, so the findViewById lookups run once
		 * per inflated view.
		 */
		public static ViewHolder from(View view) {
			ViewHolder holder = (ViewHolder) view.getTag();
			if (holder == null) {
				holder = new ViewHolder(view);
				view.setTag(holder);
			}
			return holder;
		}
	}

	@Override
	public int getCount() {
		return gifts.size();
	}

	/**
	 * Null observers are ignored instead of being passed on to BaseAdapter.
	 */
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}

	@Override
	public Object getItem(int position) {
		return gifts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// The passed convertView is never used. Each position keeps its own inflated row in
		// viewCache, so a row is bound only the first time it is requested, and its listeners and
		// download views stay with that position.
		View converView = viewCache.get(position);

		if (converView == null) {
			try {
				converView = View.inflate(MyApplication.getAppContext(),
						R.layout.my_gift_code_item, null);
				ViewHolder holder = ViewHolder.from(converView);

				final MyGiftCodeBean.MyGiftCodeInfo bean = gifts.get(position);
				// A null bean leaves the inflated row unbound and uncached, so the row is inflated
				// again on the next request.
				if (bean != null) {
					try {
						ImageLoader2.displayImage(bean.icon, holder.icon);
					} catch (Exception e) {

						holder.icon
								.setImageResource(R.drawable.new_list_page_img_back);
					}

					holder.codeText.setText(bean.gift_code);
					holder.titleText.setText(bean.title);
					// end_date holds seconds; the L suffix makes the product a long in
					// milliseconds, so 86400 becomes 86400000.
					long end_date = bean.end_date * 1000L;
					holder.endDateText.setText("截止日期 : "
							+ DateUtils.formatDate(end_date, "yyyy-MM-dd"));

					holder.copyButton
							.setOnClickListener(new CopyClickListener(this,
									holder));

					// A value of 1 shows only the download button; 2 shows only the address
					// button, which opens the detail page. Any other value hides both, and
					// INVISIBLE keeps the download button's space.
					if (bean.is_download == 1) {
						holder.addressButton.setVisibility(View.GONE);
						holder.downloadButton.setVisibility(View.VISIBLE);
						holder.downloadButton
								.setOnClickListener(new GiftCodeDownloadClickListener(
										this, bean, holder, position));
					} else if (bean.is_download == 2) {
						holder.downloadButton.setVisibility(View.GONE);
						holder.addressButton.setVisibility(View.VISIBLE);
						holder.addressButton
								.setOnClickListener(new DetailClickListener(
										this, bean));
					} else {
						holder.downloadButton.setVisibility(View.INVISIBLE);
						holder.addressButton.setVisibility(View.GONE);
					}

					holder.layout.setOnClickListener(new ShopClickListener(this,
							bean));

					// Only rows whose bean was fully bound are cached.
					viewCache.put(position, converView);
				}
			} catch (Exception e) {
				// Any failure while inflating or binding yields a blank, uncached TextView, so the
				// row is tried again on the next call.
				converView = new TextView(MyApplication.getAppContext());
				return converView;
			}
		}

		return converView;
	}

	/**
	 * 开始下载
	 */
	public void startDownload(MyGiftCodeBean.MyGiftCodeInfo bean,
			final ViewHolder holder, final int position) {
		// Without an activity nothing happens, and the row's views stay unchanged.
		if (activity != null) {
			// Reuses the task and observer already stored for this position. A second call for the
			// same row creates neither again, but it still re-registers the observer with the
			// manager and resubmits the task.
			AppInfo2 appinfo = downloadTasks.get(position);
			if (appinfo == null) {
				appinfo = new AppInfo2();
				appinfo.setId(bean.id);
				appinfo.setName(bean.title);
				appinfo.setDownloadUrl(bean.game_download_url);
				downloadTasks.put(position, appinfo);
			}
			ItemDownloadListener observer = downloadHolders.get(position);
			if (observer == null) {
				observer = new ItemDownloadListener();
				observer.setHolder(holder);
				observer.setTask(appinfo);
				appinfo.attachObserver(observer);
				downloadHolders.put(position, observer);
			}
			// When getDownloadFile returns null the task is not submitted, though the observer is
			// still registered and the close button still wired.
			File file = AppUtils.getDownloadFile();
			DownloadManager2 manager = DownloadManager2.getInstance();
			manager.addObserver(observer);
			if (appinfo != null) {
				DownloadInfo current = manager.getDownloadInfo(bean.id);
				// Syncs the row with any state the manager already holds for this gift id, before
				// the progress bar is reset to 0.
				updateDownloadState(current, appinfo, holder);
			}
			holder.progressBar.setProgress(0);
			if (file != null) {
				appinfo.setFile(file);
				String path = file.getAbsolutePath();
				if (appinfo != null) {
					manager.download(appinfo, path);
				}
			}

			// Pressing close opens the hint dialog for this task rather than acting on the
			// download directly.
			holder.closeButton.setOnClickListener(new DownloadStartListener(
					this, holder, appinfo));
		}
	}

	/**
	 * Acts only when the manager's info and the task share an id. States 1 and 2 both show the
	 * progress bar and close button, and 0 brings back the download button. State 4 resets the
	 * state to 0, installs the file, restores the button and broadcasts value 3 to the MeFragment
	 * action. State 5 shows a network-error toast, restores the button and deletes the task's
	 * file. Other states leave the row unchanged.
	 */
	protected void updateDownloadState(DownloadInfo current, AppInfo2 appinfo,
			ViewHolder holder) {
		if (current != null && appinfo != null
				&& current.getId() == appinfo.getId()) {
			switch (current.getDownloadState()) {
			case 0:
				holder.progressBar.setVisibility(View.GONE);
				holder.closeButton.setVisibility(View.GONE);
				holder.downloadButton.setVisibility(View.VISIBLE);
				holder.addressButton.setVisibility(View.GONE);
				break;
			case 1:
				holder.downloadButton.setVisibility(View.GONE);
				holder.addressButton.setVisibility(View.GONE);
				holder.progressBar.setVisibility(View.VISIBLE);
				holder.closeButton.setVisibility(View.VISIBLE);
				break;
			case 2:
				holder.downloadButton.setVisibility(View.GONE);
				holder.addressButton.setVisibility(View.GONE);
				holder.progressBar.setVisibility(View.VISIBLE);
				holder.closeButton.setVisibility(View.VISIBLE);
				break;
			case 4:
				// After this reset, a later sync with the same info takes the state 0 branch,
				// which only shows the download button and does not install again.
				current.setDownloadState(0);
				File apk = current.getFile();
				AppUtils.installApk(apk, MyApplication.getAppContext());
				holder.progressBar.setVisibility(View.GONE);
				holder.closeButton.setVisibility(View.GONE);
				holder.downloadButton.setVisibility(View.VISIBLE);
				holder.addressButton.setVisibility(View.GONE);

				// 发送广播给“我的”页面
				Intent intent = new Intent();
				intent.setAction("com.zendalia.stategy.ui.fragment.MeFragment");
				intent.putExtra("com.zendalia.stategy.ui.fragment.MeFragment",
						3);
				MyApplication.getAppContext().sendBroadcast(intent);

				break;
			case 5:
				ToastUtils.showToast(MyApplication.getAppContext(), "网络错误！");
				holder.progressBar.setVisibility(View.GONE);
				holder.closeButton.setVisibility(View.GONE);
				holder.downloadButton.setVisibility(View.VISIBLE);
				holder.addressButton.setVisibility(View.GONE);
				// The file comes from the task, as startDownload set it, not from the manager's
				// info.
				File file = appinfo.getFile();
				if (file != null) {
					file.delete();
				}
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Confirm only dismisses the dialog, while cancel hands the task and holder to
	 * GiftCodeCancelDownloadListener. Nothing is shown without an activity or while the dialog is
	 * already showing, and any exception is swallowed.
	 */
	final void showDownloadHint(final ViewHolder holder,
			final AppInfo2 appInfo2) {
		try {
			if (activity != null && !dialog.isShowing()) {

				if (dialog == null) {
					dialog = new WifeDialog(activity);
				}

				dialog.setTitle(AppUtils.getString(R.string.download_hint));
				dialog.setMessage(AppUtils.getString(R.string.download_message));
				dialog.setConfrim(new ConfirmDismissListener(this));
				dialog.setCancel(new GiftCodeCancelDownloadListener(this, appInfo2,
						holder));
				dialog.show();
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Always builds a fresh dialog into the shared field before showing it. Its confirm button
	 * passes the bean, holder and position to GiftCodeConfirmDownloadListener, and cancel only
	 * dismisses. Any exception is swallowed.
	 */
	public void showDownloadConfirm(MyGiftCodeBean.MyGiftCodeInfo bean,
			final ViewHolder holder, final int position) {

		try {
			dialog = new WifeDialog(activity);

			if (activity != null && !dialog.isShowing()) {

				dialog.setConfrim(new GiftCodeConfirmDownloadListener(this, bean,
						holder, position));
				dialog.setCancel(new CancelDismissListener(this));
				dialog.show();
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Observer bound to one row that ignores callbacks for other ids. Matching callbacks are
	 * posted through AppUtils.post as StateUpdateTask or ProgressUpdateTask, which read holder and
	 * task only when they run.
	 */
	class ItemDownloadListener implements DownloadManager2.DownloadObserver {
		ViewHolder holder;
		AppInfo2 task;

		public ItemDownloadListener() {
		}

		@Override
		public void onStateChanged(DownloadInfo info) {
			if (task != null && info.getId() == task.getId()) {
				AppUtils.post(new StateUpdateTask(this, info));
			}
		}

		@Override
		public void onProgressChanged(DownloadInfo info) {
			if (task != null && info.getId() == task.getId()) {
				AppUtils.post(new ProgressUpdateTask(this, info));
			}
		}

		public void setHolder(ViewHolder holder) {
			this.holder = holder;
		}

		public void setTask(AppInfo2 task) {
			this.task = task;
		}

		/**
		 * Lets StateUpdateTask reach the outer adapter to call updateDownloadState.
		 */
		GiftCodeAdapter getAdapter() {
			return GiftCodeAdapter.this;
		}
	}
}
