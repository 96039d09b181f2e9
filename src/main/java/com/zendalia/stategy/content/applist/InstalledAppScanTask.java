/*
 * Runnable that passes the list's installedPackages to AppListController.saveAppList for the
 * list's context. It does no scanning itself.
 */
package com.zendalia.stategy.content.applist;

/**
 * Synced before but no saved list: stores the installed apps as the new baseline, so the next run
 * compares against them.
 */
class InstalledAppScanTask implements Runnable {
	final InstalledAppList list;

	InstalledAppScanTask(InstalledAppList list) {
		this.list = list;
	}

	@Override
	public void run() {
		AppListController.getInstance(list.context).saveAppList(list.installedPackages);
	}
}
