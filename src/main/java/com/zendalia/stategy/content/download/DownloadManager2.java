/*
 * Coordinates app downloads through one shared instance. download() creates or reuses a
 * DownloadInfo per app id, moves it through QUEUED and DOWNLOADING, and starts a request on a
 * shared client with a DownloadCallback. That callback's updates come back through
 * notifyStateChanged and notifyProgressChanged to every registered observer. The record map, the
 * handle map used by cancelDownload, the observer list and the client are all static. getInstance
 * must run before startDownload, because it creates the client. Installing and opening apps go
 * through the application context with activity intents.
 */
package com.zendalia.stategy.content.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.a.a.c_2;
import com.zendalia.stategy.global.MyApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * DownloadManager2 下载管理类
 *
 */
public  class DownloadManager2 {


    /**
     * download() restarts a record only from IDLE, QUEUED or FAILED. STARTED, DOWNLOADING and
     * COMPLETED records are left alone, so a finished app is not fetched again.
     */
    public final static int STATE_IDLE = 0;
    public final static int STATE_STARTED = 1;//开始下载
    public final static int STATE_DOWNLOADING = 2; //下载中
    public final static int STATE_QUEUED = 3; //等待中
    public final static int STATE_COMPLETED = 4; //下载完毕
    public final static int STATE_FAILED = 5; //下载失败

   
    /**
     * Created lazily in getInstance, without locking.
     */
    private static DownloadManager2 instance;

    //保存所有下载列表 ， HashMap 线程安全型的
    private static Map<Integer, DownloadInfo> downloadInfos = new ConcurrentHashMap<Integer, DownloadInfo>();

    
    
    //观察者：下载状态的变化和下载进度的变化
    public interface DownloadObserver {
        public void onStateChanged(DownloadInfo info);

        public void onProgressChanged(DownloadInfo info);
    }
   
    /**
     * The contains check in addObserver keeps each observer in the list at most once.
     */
    private static List<DownloadObserver> observers = new ArrayList<DownloadObserver>();

    public void addObserver(DownloadObserver observer) {
        if (!observers.contains(observer)) {
       	Log.e("Main","注册了监听 走了 "+0);
            observers.add(observer);
        }
    }

    // 删除观察者
    public void removeObserver(DownloadObserver observer) {
        if (observers.contains(observer)) {
            observers.remove(observer);
        }
        Log.e("Main", "ob的集合 = " + observers.size());
    }

    // 通知观察者 
    public void notifyStateChanged(DownloadInfo downloadInfo) {
    		 // An exception from any observer ends the loop, so later observers miss that update.
    		 // The catch keeps the exception from reaching the caller.
    		 try {
			for(DownloadObserver observer:observers){
				observer.onStateChanged(downloadInfo);
			}
		} catch (Exception e) {
			Log.e("Main", "捕获异常了");
		}
     
    }

    // 通知观察者 ，下载中的进度
    public void notifyProgressChanged(DownloadInfo downloadInfo) {
        // There is no catch here, so an observer's exception propagates to the caller.
        for (DownloadObserver observer : observers) {
            observer.onProgressChanged(downloadInfo);
        }
    }

  
    
    // 异步加载
    private static c_2 httpClient;

    //单例模式
    public static DownloadManager2 getInstance() {
        // The client is set up only together with the first instance, and later calls return that
        // same instance.
        if (instance == null) {
            instance = new DownloadManager2();
            
            if(httpClient==null){
                httpClient = new c_2("Mozilla/5.0 (Windows NT 6.1; rv:6.0.2) Gecko/20100101 Firefox/6.0.2");
                
            	// For example, on 4 processors the argument is 4 * 2 + 1 = 9.
            	httpClient.e(Runtime.getRuntime().availableProcessors() * 2 + 1);
                httpClient.b(1000L * 10);
                httpClient.b(1000 * 3);
            	
            }
        }
        return instance;
    }

 
    
    /**
     * Reuses the record already stored for this app id, so the path and url of a later call are
     * ignored while that record exists.
     */
    public void download(AppInfo2 appInfo ,String path) {
  	  Log.e("Main", "进入下载方法了");
        DownloadInfo downloadInfo = downloadInfos.get(appInfo.getId());
        if (downloadInfo == null) {
            downloadInfo = DownloadInfo.fromAppInfo(appInfo,path);
            downloadInfos.put(appInfo.getId(), downloadInfo);
        }
        
        // QUEUED is set and announced first, then startDownload immediately moves the record on to
        // DOWNLOADING.
        if(downloadInfo.getDownloadState()==STATE_IDLE||downloadInfo.getDownloadState()==STATE_QUEUED||downloadInfo.getDownloadState()==STATE_FAILED){
     	   downloadInfo.setDownloadState(STATE_QUEUED);
     	   notifyStateChanged(downloadInfo);
            startDownload(downloadInfo);
        }
    }
      
    /**
     * Starts a request whatever the record's current state; only download() checks the state
     * first.
     */
    public void startDownload(DownloadInfo downloadInfo){
 	   downloadInfo.setDownloadState(STATE_DOWNLOADING);
 	   Log.e("Main", "进入下载了");
 	   notifyStateChanged(downloadInfo);
 	   
        File file = new File(downloadInfo.getPath());
        Log.e("Main", "下载地址 存在吗 = " + file.exists());
        Log.e("Main", "地址 = " + file.getAbsolutePath());
        // mkdirs creates the path and any missing parent directories.
        if (!file.exists()) {
            file.mkdirs();
        }
        Log.e("Main", "下载地址 存在吗2 = " + file.exists());
 	   
        // Keeps the existing file only when progress is non-zero and the file length equals
        // currentSize. Otherwise progress is reset and the path deleted, so the request starts
        // from nothing.
        if (!(downloadInfo.getCurrentSize() != 0 && file.exists() &&file.length()==downloadInfo.getCurrentSize())) {
            downloadInfo.setCurrentSize(0);
            file.delete();
        }
        
        Log.e("Main", "准备下载 ， 下载地址 = " + downloadInfo.getUrl() + "，存放地址 = " + file.getAbsolutePath());
        // The returned handle is what cancelDownload uses to stop this request.
        com.a.a.e.c<File> callback = httpClient.a(downloadInfo.getUrl(),
                file.getAbsolutePath(), true,
                true,
                new DownloadCallback(this, downloadInfo));
                    
        // Replaces any earlier handle stored for the same id.
        callbacks.put(downloadInfo.getId(), callback);
    
    }
    
    
    
    
    /**
     * 保存用于取消下载的Callback
     */
    private static Map<Integer, com.a.a.e.c<File>> callbacks = new HashMap<Integer, com.a.a.e.c<File>>();
    
    /**
     * 退出下载的方法
     * @param appInfo
     */
    public void cancelDownload(AppInfo2 appInfo) {
	   if(appInfo==null){
		   return;
	   }
        DownloadInfo downloadInfo = downloadInfos.get(appInfo.getId());
        com.a.a.e.c<File> callback = callbacks.get(appInfo.getId());
        // Nothing happens unless both a record and a stored handle exist, so an app never started
        // through startDownload is untouched.
        if (downloadInfo != null && callback != null) {
            // 关闭正在进行的下载线程
            callback.k();
            callbacks.remove(appInfo.getId());
            // IDLE lets download() start the app again. Observers are told before currentSize is
            // cleared and the file at the path is deleted.
            downloadInfo.setDownloadState(STATE_IDLE);
            notifyStateChanged(downloadInfo);
            downloadInfo.setCurrentSize(0);
            new File(downloadInfo.getPath()).delete();
        }
    }


  
    /**
     * 安装已下载的apk
     * @param appInfo
     */
    public void installApk(AppInfo2 appInfo) { 
        DownloadInfo downloadInfo = downloadInfos.get(appInfo.getId());
        if (downloadInfo != null) {
            // Views the file at the record's path with the package archive MIME type. NEW_TASK is
            // required because the application context is not an activity.
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setDataAndType(Uri.parse("file://" + downloadInfo.getPath()), "application/vnd.android.package-archive");
            MyApplication.getAppContext().startActivity(i);
        }
        notifyStateChanged(downloadInfo);
    }

    /**
     * 根据包名 打开app
     * @param appInfo
     */
    public void openApp(AppInfo2 appInfo) {
        // Any failure, such as a missing package that leaves the launch intent null, is logged and
        // swallowed.
        try {
            Context context = MyApplication.getAppContext();
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(appInfo.getPackageName());
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e("Main", e.toString());
        }

    }


    private void onTaskDone(AppInfo2 ai) {    }

    public class DownloadTask implements Runnable {
        private DownloadInfo info;

        public DownloadTask(DownloadInfo info) {
            this.info = info;
        }

        @Override
        public void run() {
            
        }
    }

    /**
     * Returns null for an id that download() has never stored.
     */
    public DownloadInfo getDownloadInfo(int id) {
        return downloadInfos.get(id);
    }

  
  
}
