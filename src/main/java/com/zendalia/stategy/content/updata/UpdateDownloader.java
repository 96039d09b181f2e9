/*
 * Runs APK downloads for the update flow and shows their progress in a notification. startDownload
 * rejects duplicate ids or names and needs a network. It then posts an ongoing notification and
 * records the task in both maps before queueing a DownloadTask on the pool. Tasks report through
 * the static handler, which redraws the bar. On completion or error the handler clears both maps
 * and the notification; completion then opens the installer.
 */
package com.zendalia.stategy.content.updata;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.RemoteViews;

import com.zendalia.stategy.util.Logger;
import com.zendalia.stategy.util.ToastUtils;
import com.zendalia.stategy.ui.activity.MainActivity;
import com.netease.onmyoji.gl.wx.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 应用更新下载类
 */
public class UpdateDownloader {

	public static Context appContext;
	public final static int MAX_CONCURRENT_DOWNLOADS = 5;

	private static ConnectivityManager connectivityManager;

	private static NotificationManager notificationManager;
	private static Notification notification;
	/**
	 * One shared notification and view; each startDownload replaces them, and every progress
	 * message redraws this one view.
	 */
	private static RemoteViews remoteViews;
	static DownloadHandler handler;
	/**
	 * Read by running DownloadTask loops to stop early and delete their file.
	 */
	static boolean cancelled = false;

	private static String packageName;

	/**
	 * At most five downloads run at once; further tasks wait in the pool's queue.
	 */
	private static ExecutorService executor = Executors.newFixedThreadPool(MAX_CONCURRENT_DOWNLOADS);

	/**
	 * Task id to last reported percent; DownloadTask writes it before each progress message and
	 * the handler reads the bar value from it.
	 */
	public static Map<Integer, Integer> taskProgress = new HashMap<Integer, Integer>();
	/**
	 * Names of active downloads, used as a set so the same game cannot download twice at once.
	 */
	public static Map<String, String> downloadingNames = new HashMap<String, String>();

	private static Logger log = Logger.getLogger("DownloadService");

	public static boolean downloading = false;

	private final static int MSG_TOAST = 0;

	private final static int MSG_FINISH = 2;
	private final static int MSG_PROGRESS = 3;
	private final static int MSG_ERROR = 4;

	private static final String KEY_URL = "url";
	private static final String KEY_NAME = "name";

	private final static int CONNECT_TIMEOUT_MS = 15 * 1000;
	private final static int SOCKET_TIMEOUT_MS = 15 * 1000;
	private final static String NETWORK_ERROR_MSG = "网络异常,请检查网络";
	private final static String START_DOWNLOAD_MSG = "开始下载";

	private static UpdateDownloader instance;

	/**
	 * Fills the static fields; the handler binds to the calling thread's Looper, so the first
	 * getInstance call needs a thread that has one.
	 */
	private UpdateDownloader(Context context) {
		super();

		appContext = context;

		notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);

		handler = new DownloadHandler(Looper.myLooper(), appContext);

		connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);

		packageName = appContext.getPackageName();

	}

	public static UpdateDownloader getInstance(Context context) {
		if (null == instance) {
			instance = new UpdateDownloader(context);
		}
		return instance;
	}

	public void startDownload(String url, int notificationId, String name) {
		// A repeated id or a name still downloading is dropped and only logged.
		if (taskProgress.containsKey(notificationId) || downloadingNames.containsKey(name)) {
			log.info("mDownload集合的长度" + taskProgress.size() + ",mDownLoadUrl集合的长度" + downloadingNames.size());
			return;
		}
		if (!isNetworkAvailable()) {
			log.info("没有网");
			return;
		}

		/**
		 * 创建通知数据
		 */

		notification = new Notification();
		notification.icon = android.R.drawable.stat_sys_download;
		notification.tickerText = name + START_DOWNLOAD_MSG;
		notification.when = System.currentTimeMillis();
		notification.defaults = Notification.DEFAULT_LIGHTS;
		// Ongoing and no-clear, so the user cannot swipe it away; the handler cancels it on finish
		// or error.
		notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
		remoteViews = new RemoteViews(packageName, R.layout.notification_item);
		remoteViews.setTextViewText(R.id.notificationPercent, "0%");
		remoteViews.setProgressBar(R.id.notificationProgress, 100, 0, false);

		notification.contentView = remoteViews;
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setClass(appContext, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		PendingIntent contentIntent = PendingIntent.getActivity(appContext, notificationId, intent, 0);
		notification.contentIntent = contentIntent;

		// 添加这个通知
		taskProgress.put(notificationId, 0);
		// Both entries are recorded before the task is queued, so another tap during the download
		// hits the duplicate check.
		downloadingNames.put(name, name);
		notificationManager.notify(notificationId, notification);
		ToastUtils.showToast(appContext, name + "," + START_DOWNLOAD_MSG);
		// 开始下载
		UpdateDownloader.enqueue(url, notificationId, name);

	}

	/**
	 * Sets downloading and hands the task to the pool; the caller must already have registered the
	 * id and name.
	 */
	private static void enqueue(String url, int id, String name) {
		downloading = true;
		// 立即下载
		executor.execute(new DownloadTask(url, name, id));
	}

	class DownloadHandler extends Handler {

		private Context context;

		public DownloadHandler(Looper looper, Context context) {
			super(looper);

			this.context = context;

		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg == null) {
				return;
			}
			switch (msg.what) {
			case MSG_TOAST:
				ToastUtils.showToast(context, msg.obj.toString());
				taskProgress.remove(msg.arg1);
				break;
			case MSG_FINISH:

				PendingIntent contentIntent = PendingIntent.getActivity(appContext, msg.arg1, new Intent(appContext,
						MainActivity.class), 0);
				// Clears both maps so the name can be downloaded again, removes the notification,
				// then starts installation of the received file.
				notificationManager.notify(msg.arg1, notification);
				taskProgress.remove(msg.arg1);
				downloadingNames.remove(msg.getData().getString(KEY_NAME));
				notificationManager.cancel(msg.arg1);
				File apkFile = (File) msg.obj;
				installApk(apkFile, context);
				downloading = false;
				break;
			case MSG_PROGRESS:

				PendingIntent contentIntenta = PendingIntent.getActivity(appContext, msg.arg1, new Intent(appContext,
						MainActivity.class), 0);
				remoteViews.setTextViewText(R.id.notificationTitle, msg.getData().getString(KEY_NAME));
				// The percent comes from taskProgress, not msg.obj; both hold the same value when
				// DownloadTask sends it.
				remoteViews.setTextViewText(R.id.notificationPercent, taskProgress.get(msg.arg1) + "%");
				remoteViews
						.setProgressBar(R.id.notificationProgress, 100, (taskProgress.get(msg.arg1)).intValue(), false);
				notification.contentView = remoteViews;
				notificationManager.notify(msg.arg1, notification);

				break;
			case MSG_ERROR:
				// Sends an update-error report, then frees the id and name so a retry is accepted.
				new UpdateResponseHandler(context, true).execute();
				ToastUtils.showToast(context, msg.obj.toString());
				ToastUtils.showToast(context, msg.obj.toString());
				taskProgress.remove(msg.arg1);
				downloadingNames.remove(msg.getData().getString(KEY_NAME));
				notificationManager.cancel(msg.arg1);
				log.info("异常了,删除数据");
				downloading = false;
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Asks the system to open the file with the package-archive MIME type. NEW_TASK is needed
	 * because the context may be the application context. A null file or context does nothing.
	 */
	private void installApk(File file, Context context) {
		if (null == file || null == context) {
			return;
		}
		try {
			// 通过Intent安装APK文件
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 判断当前网络是否可用
	public static boolean isNetworkAvailable() {
		// False before the constructor has set connectivityManager, or when no active network is
		// available.
		NetworkInfo info = null;
		if (connectivityManager != null) {
			info = connectivityManager.getActiveNetworkInfo();
		}

		return info != null && info.isAvailable();
	}

}
