/*
 * Tracks the changing state of one download: id, name, source url, local path, state code,
 * progress and the finished file. fromAppInfo builds each record, DownloadManager2 stores it per
 * app id, and DownloadCallback updates it while observers read it. Several accessors are
 * synchronized on the record itself.
 */
package com.zendalia.stategy.content.download;

import java.io.File;

public class DownloadInfo {
	private int id;
	private String appName;
	private long appSize = 0;
	/**
	 * Holds one of the DownloadManager2 STATE_ codes. The default 0 equals STATE_IDLE.
	 */
	private int downloadState = 0;
	/**
	 * DownloadCallback writes a percentage here, and cancelDownload and startDownload reset it to
	 * 0.
	 */
	private int currentSize = 0;
	private String url; 
	private String path;// 下载文件的  本地存放的绝对路径
	
	private File tempFile;	
	private File file;// 下载完成后  的  文件信息
	
	// 下载该软件的调用对象
	private DownloadManager2.DownloadObserver observer;
	


	/**
	 * Every record starts at IDLE with zero progress, and appSize keeps its default of 0.
	 * startDownload uses path both as the location to create and as the target handed to the
	 * request.
	 */
	public static DownloadInfo fromAppInfo(AppInfo2 appInfo,String path) {
		DownloadInfo info = new DownloadInfo();
		info.id = appInfo.getId();
		info.appName = appInfo.getName();
		info.currentSize = 0;
		info.downloadState = DownloadManager2.STATE_IDLE;
		info.url = appInfo.getDownloadUrl();
		info.path = path;
		return info;
	}

		
	public String getPath() {
		return path;
	}

	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}
	

	/**
	 * Returns currentSize divided by appSize, or 0 while appSize is 0, which avoids dividing by
	 * zero. For example, 50 of 200 gives 0.25.
	 */
	public float getProgress() {
		float progress = 0;
		if (getAppSize() != 0) {
			progress = ((float) getCurrentSize()) / getAppSize();
		}
		return progress;
	}
	
	public DownloadManager2.DownloadObserver getObserver() {
		return observer;
	}

	public void setObserver(DownloadManager2.DownloadObserver observer) {
		this.observer = observer;
	}

	public synchronized String getUrl() {
		return url;
	}

	public synchronized void setUrl(String url) {
		this.url = url;
	}

	public synchronized int getId() {
		return id;
	}

	public synchronized void setId(int id) {
		this.id = id;
	}

	public synchronized String getAppName() {
		return appName;
	}

	public synchronized void setAppName(String appName) {
		this.appName = appName;
	}
	
	public synchronized long getAppSize() {
		return appSize;
	}

	public synchronized void setAppSize(long appSize) {
		this.appSize = appSize;
	}
	
	public synchronized int getCurrentSize() {
		return currentSize;
	}

	public synchronized void setCurrentSize(int currentSize) {
		this.currentSize = currentSize;
	}

	public synchronized int getDownloadState() {
		return downloadState;
	}

	public void setDownloadState(int downloadState) {
		this.downloadState = downloadState;
	}

	/**
	 * Leaves out tempFile and file.
	 */
	@Override
	public String toString() {
		return "DownloadInfo [id=" + id + ", appName=" + appName
				+ ", appSize=" + appSize + ", downloadState=" + downloadState
				+ ", currentSize=" + currentSize + ", url=" + url + ", path="
				+ path + ", observer=" + observer + "]";
	}
	

}
