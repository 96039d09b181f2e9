/*
 * Holds the state of one download, built from an AppInfo, with its URL, target file path, total
 * size, bytes received so far and a numeric state. The total size is remembered in preferences
 * under the app name, so a later clone of the same app can reuse it when AppInfo has no size.
 */
package com.zendalia.sdk.ad.asdkBase.core.clickac.downloadapp;

import com.zendalia.sdk.ad.asdkBase.common.utils.HjAdFileUtils;
import com.zendalia.sdk.ad.asdkBase.common.utils.HjUIUtils;

class DownloadInfo {
		private String id;

		/**
		 * 需要下载的apk文件的路径
		 */
		private String url;
		private String path;

		private String appName;
		private String packageName;
	public String getPackageName () {
		return packageName;
	}

	public void setPackageName (String packageName) {
		this.packageName = packageName;
	}

	public static DownloadInfo clone (AppInfo appInfo) {
		DownloadInfo downloadInfo = new DownloadInfo();
		downloadInfo.id = appInfo.getId();
		downloadInfo.packageName = appInfo.getPackageName();
		downloadInfo.appName = appInfo.getName();
		// A positive size from AppInfo wins; otherwise the stored value for that name is used, and
		// it is 0 if nothing was ever stored.
		downloadInfo.appSize = appInfo.getSize() > 0? appInfo.getSize() : HjUIUtils.getSp().getLong(downloadInfo.appName,0);
		downloadInfo.downloadState = 0;
		downloadInfo.currentSize = 0;
		downloadInfo.url = appInfo.getDownloadUrl();
		downloadInfo.path = HjAdFileUtils.getDownloadDir()+downloadInfo.appName+".apk";
		return downloadInfo;
	}

	public String getPath () {
		return path;
	}

	/**
		 *下载的总大小
		 */
		private long appSize = 0;

		/**
		 * 下載當前狀態
		 */
		private int downloadState = 0;

		/**
		 * 當前已經下載的位置
		 */
		private long currentSize = 0;


		/**
		 * 獲取進度
		 */
		public float getProgress() {
			float progress = 0;
			if (getAppSize() != 0) {

				// Adding 0f makes this a float division, so 512 of 2048 bytes gives 0.25 and not
				// 0. A total of 0 returns 0 and avoids dividing by zero.
				progress = (getCurrentSize() + 0f) / getAppSize();
			}
			return progress;
		}

		// get & set 方法
		public synchronized String getUrl() {
			return url;
		}

		public synchronized void setUrl(String url) {
			this.url = url;
		}

	public synchronized String getId() {
		return id;
	}

	public synchronized long getAppSize() {
			return appSize;
		}

	public synchronized void setAppSize(long count) {
		// The value is written only when it changes, which keeps repeated calls with the same size
		// from writing to preferences again.
		if(appSize!=count) {
			appSize = count;
			HjUIUtils.getSp().edit().putLong(appName, appSize).commit();
		}
	}

	public synchronized long getCurrentSize() {
			return currentSize;
		}

		public synchronized void setCurrentSize(long currentSize) {
			this.currentSize = currentSize;
		}

		public synchronized int getDownloadState() {
			return downloadState;
		}

		public void setDownloadState(int downloadState) {
			this.downloadState = downloadState;
		}
	}
