/*
 * Lists recommended games with one cached row per position and drives their downloads. getView
 * fills a row from its GameInfoBean and asks the PackageManager whether the package is installed.
 * An installed game gets an open button, and any other game gets a download button. startDownload
 * marks the holder busy, takes a file from GameApkStorage, passes url, path and a DownloadCallback
 * to downloader.a, and stores the returned task on the holder. The listener classes in this
 * package call back into this adapter for its dialogs and for downloadingNames. Per-row state
 * lives in HotGameViewHolder, which stays with the cached view, so a downloading row survives
 * rebinding.
 */
package com.zendalia.stategy.ui.adapter;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.database.DataSetObserver;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.a.a.c_2;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendalia.stategy.content.GameApkStorage;
import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.mode.GameInfoBean;
import com.zendalia.stategy.ui.view.dialog.WifeDialog;
import com.zendalia.stategy.util.AppUtils;
import com.zendalia.stategy.util.ImageLoader2;
import com.zendalia.stategy.util.Logger;
import com.netease.onmyoji.gl.wx.R;

import java.io.File;
import java.util.ArrayList;

public class HotGameAdapter extends BaseAdapter {
	private Activity activity;
	private ArrayList<GameInfoBean> beans;
	private c_2 downloader;
	/**
	 * Row views by position, never cleared in this class; because views are not shared across
	 * positions, each holder's download state belongs to one game.
	 */
	public SparseArray<View> viewCache = new SparseArray<View>();
	Logger logger = Logger.getLogger("HotGameAdapter");
	/**
	 * Passed unchanged to every RecGameLoadStatisticsProcessor that DownloadCallback creates.
	 */
	int statType;
	/**
	 * Static, so shared by every adapter instance; a name is added when the callback's a() runs
	 * and removed on success, on failure or on cancel.
	 */
	public static ArrayList<String> downloadingNames = new ArrayList<String>();

	public HotGameAdapter(Activity activity, ArrayList<GameInfoBean> beans, int statType) {
		this.activity = activity;
		this.beans = beans;
		this.statType = statType;
		downloader = new c_2("Mozilla/5.0 (Windows NT 6.1; rv:6.0.2) Gecko/20100101 Firefox/6.0.2");
		// Receives twice the processor count plus one, e.g. 9 on a four-core device.
		downloader.e(Runtime.getRuntime().availableProcessors() * 2 + 1);
		downloader.b(10 * 1000L);
		downloader.b(3000);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}

	@Override
	public int getCount() {
		return beans.size();
	}

	@Override
	public Object getItem(int position) {
		// Always returns null.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The convertView argument is ignored; the row for this position comes from viewCache or
		// is inflated once and cached.
		View view = viewCache.get(position);
		if (view == null) {
			view = View.inflate(MyApplication.getAppContext(), R.layout.view_hot_game_item, null);
			viewCache.put(position, view);
		}
		try {
			HotGameViewHolder holder = HotGameViewHolder.getHolder(view);
			// a row that is downloading keeps its progress and its click when it is bound again
			if (holder.downloading) {
				return view;
			}
			final GameInfoBean bean = beans.get(position);
			if (bean != null) {
				try {

					// Any exception from displayImage falls back to the placeholder drawable.
					ImageLoader.getInstance().displayImage(bean.getIcon(), holder.icon, ImageLoader2.iconOptions);
				} catch (Exception e1) {
					holder.icon.setImageResource(R.drawable.new_list_page_img_back);
				}

				holder.titleView.setText(bean.getName());
				// A type of RPG and a size of 120 give the text "RPG 120M".
				holder.sizeView.setText(bean.getType() + " " + bean.getSize() + "M");

				try {
					// throws NameNotFoundException when the game is not installed
					MyApplication.getAppContext().getPackageManager()
							.getPackageInfo(bean.getPackage_name(), PackageManager.GET_ACTIVITIES);
					holder.installed = true;
				} catch (PackageManager.NameNotFoundException e) {
					holder.installed = false;
					e.printStackTrace();
				}
				if (holder.installed) {
					holder.actionView.setText("打开");
					holder.actionView.setBackgroundResource(R.drawable.start_game_back);
					// The listener goes on the whole row layout and is replaced on every bind, so
					// a game installed since the last bind switches to the open action.
					holder.layout.setOnClickListener(new OpenAppClickListener(this, bean));
				} else {
					holder.actionView.setText("下载");
					holder.actionView.setBackgroundResource(R.drawable.button_bg_selector);
					holder.layout.setOnClickListener(new DownloadClickListener(this, bean, holder));
				}

			}
		} catch (Exception e) {
			// Any exception while binding returns an empty TextView for this call; the view stored
			// in viewCache stays as it was.
			TextView tv = new TextView(MyApplication.getAppContext());

			view = tv;
		}
		return view;

	}

	/**
	 * Per-row state kept in the view's tag: installed is set on each bind, downloading is set by
	 * startDownload and cleared by a callback or by cancel, and the file and task belong to the
	 * current download.
	 */
	static class HotGameViewHolder {
		public boolean installed = false;
		boolean downloading = false;
		LinearLayout layout;
		ImageView icon;
		TextView titleView;
		TextView sizeView;
		TextView actionView;
		ProgressBar progressBar;
		File downloadFile;
		com.a.a.e.c<File> downloadTask;

		public HotGameViewHolder(View view) {
			layout = (LinearLayout) view.findViewById(R.id.ll_home_rec_game);
			icon = (ImageView) view.findViewById(R.id.iv_home_hot_game_image);
			titleView = (TextView) view.findViewById(R.id.tv_home_hot_game_title);
			sizeView = (TextView) view.findViewById(R.id.tv_home_hot_game_size);
			actionView = (TextView) view.findViewById(R.id.tv_home_hot_game_download);
			progressBar = (ProgressBar) view.findViewById(R.id.pb_home_hot_game_progress);
		}

		public static HotGameViewHolder getHolder(View view) {
			HotGameViewHolder holder = (HotGameViewHolder) view.getTag();
			if (holder == null) {
				holder = new HotGameViewHolder(view);
				view.setTag(holder);
			}
			return holder;
		}
	}

	public void startDownload(final String url, final String name, final String packageName,
			final HotGameViewHolder holder) {
		// A second start on a busy row shows the hint dialog instead of starting another task.
		if (holder.downloading) {
			showDownloadHintDialog(holder, name);
		} else {
			holder.downloading = true;
			final GameApkStorage cacheHelper = new GameApkStorage(MyApplication.getAppContext());
			final File file = cacheHelper.getFile();
			holder.downloadFile = file;
			holder.progressBar.setOnClickListener(new DownloadingClickListener(this, holder, name));
			if (file != null) {
				// The label shows the waiting text until the callback's a() switches the row to
				// progress mode.
				holder.actionView.setText("等待");

				// The url is trimmed before use, and the returned task is kept on the holder so
				// that cancel can call k() on it.
				holder.downloadTask = downloader.a(url.trim(), file.getAbsolutePath(), true, true,
						new DownloadCallback(this, holder, name, packageName, file, cacheHelper));
			}
		}
	}

	/**
	 * Needs an activity to build the dialog; with none, nothing is shown. Its confirm button only
	 * closes the dialog, and its cancel button stops the download through CancelDownloadListener.
	 */
	final void showDownloadHintDialog(final HotGameViewHolder holder, final String name) {

		if (activity != null) {
			WifeDialog wifeDialog = new WifeDialog(activity);
			wifeDialog.setTitle(AppUtils.getString(R.string.download_hint));
			wifeDialog.setMessage(AppUtils.getString(R.string.download_message));
			wifeDialog.setConfrim(new DialogDismissListener(this, wifeDialog));
			wifeDialog.setCancel(new CancelDownloadListener(this, holder, name, wifeDialog));
			wifeDialog.show();
		}

	}

	/**
	 * Shown instead of a direct start when not on Wi-Fi; only its confirm button goes on to
	 * startDownload.
	 */
	public void promptDownload(final String url, final String name, final String packageName,
			final HotGameViewHolder holder) {
		if (activity != null) {
			WifeDialog wifeDialog = new WifeDialog(activity);
			wifeDialog.setConfrim(new ConfirmDownloadListener(this, url, name, packageName, holder, wifeDialog));
			wifeDialog.setCancel(new DialogCloseListener(this, wifeDialog));
			wifeDialog.show();
		}
	}

}
