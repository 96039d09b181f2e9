/*
 * Links one download request to DownloadManager2. Each override writes a new state or progress
 * value onto its DownloadInfo and then asks the manager to notify observers. On success it also
 * hands the received file to the installer and stores it on the record.
 */
package com.zendalia.stategy.content.download;

import android.util.Log;

import com.a.a.e.a.d;
import com.a.a.e.e;
import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.util.AppUtils;

import java.io.File;

class DownloadCallback extends d<File> {
	final DownloadManager2 manager ;
	final DownloadInfo info ;

	DownloadCallback(DownloadManager2 manager, DownloadInfo info) {
		this.manager = manager ;
		this.info = info ;
	}

	@Override public void a() {
		Log.e("Main", "onStart");
	      info.setDownloadState(DownloadManager2.STATE_STARTED);
	      manager.notifyStateChanged(info);
	}
	
	

	@Override
	public void a(long total, long current, boolean isUploading) {
		Log.e("Main", "onLoading");
        info.setDownloadState(DownloadManager2.STATE_DOWNLOADING);
        // Stores a percentage, not a byte count. For example, current 512 of total 2048 gives 0.25
        // * 100 = 25. Dividing as double keeps partial values from truncating to 0.
        info.setCurrentSize((int) ((current / (double) total)*100));
        manager.notifyProgressChanged(info);
        
	}



	@Override
	public void a(e<File> paramResponseInfo) {
    	Log.e("Main", "onSuccess");
    	// Installation is requested before the file and COMPLETED state are recorded, so observers
    	// hear of completion only after this call returns.
    	AppUtils.installApk(paramResponseInfo.a, MyApplication.getAppContext());
        info.setFile(paramResponseInfo.a);
        info.setDownloadState(DownloadManager2.STATE_COMPLETED);
        manager.notifyStateChanged(info);
	}

	@Override
	public void a(com.a.a.d.c error, String msg) {
    	Log.e("Main", "onFailure");
    	// FAILED lets download() accept this record again, since it restarts IDLE, QUEUED and
    	// FAILED records.
    	info.setDownloadState(DownloadManager2.STATE_FAILED);
    	manager.notifyStateChanged(info);
    	
	}
}
