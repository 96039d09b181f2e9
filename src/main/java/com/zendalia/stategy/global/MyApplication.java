/*
 * Application subclass that, when the process starts, keeps the application context, the input
 * method manager, a main-thread Handler and the main thread in static fields, installs a crash
 * handler as the default uncaught-exception handler, initializes the ad SDK and then configures
 * the shared image loader. The static getters return null until onCreate has run.
 */
package com.zendalia.stategy.global;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.view.inputmethod.InputMethodManager;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.zendalia.sdk.ad.ssp_sdk.HjAdManager;
import com.zendalia.stategy.content.crash.CrashHandler;
import com.zendalia.stategy.util.AppConfig;

public class MyApplication extends Application {
	private static Context appContext;// 全局的context
	private static InputMethodManager inm; // 输入法管理器
	private static Handler mainHandler;// 全局handler对象
	private static Thread mainThread; // 主线程

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = this;
		
		inm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		
		// Installed before the ad SDK and image loader setup, so uncaught exceptions on threads
		// started later go to the CrashHandler.
		Thread.UncaughtExceptionHandler catchExcep = new CrashHandler(this);
        Thread.setDefaultUncaughtExceptionHandler(catchExcep);
        
        // With no Looper argument, Handler binds to the calling thread's looper; onCreate runs on
        // the main thread, so work posted through getMainHandler runs there.
        mainHandler = new Handler();
        mainThread = Thread.currentThread();
        
        HjAdManager.init(this, AppConfig.AD_APP_ID);
        
		initImageLoader(this);
	}
	
	// 图片加载器的配置初始化
    public static void initImageLoader(Context context) {
        // ImageLoader is a process-wide singleton, so this guard turns repeated calls into no-ops.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
            config.threadPriority(3);
            config.denyCacheImageMultipleSizesInMemory();
            config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
            // The disk cache holds 50 MB (52,428,800 bytes) under MD5-derived file names, and the
            // memory cache is an LRU capped at 5 MB.
            config.diskCacheSize(50 * 1024 * 1024);
            config.memoryCache(new LruMemoryCache(5 * 1024 * 1024));
            config.memoryCacheSize(5 * 1024 * 1024);
            // With LIFO, the most recently queued image request is served first.
            config.tasksProcessingOrder(QueueProcessingType.LIFO);
            ImageLoader.getInstance().init(config.build());
        }
    }
	
	public static InputMethodManager getInputMethodManager() {
		return inm;
	}
	
	/**
	 * 获取全局上下文函数
	 * 
	 * @return 应用全局的context对象
	 */
	public static Context getAppContext() {
		return appContext;
	}

	/**
	 * 获取全局handler函数
	 * 
	 * @return app全局的handler对象
	 */
	public static Handler getMainHandler() {
		return mainHandler;
	}

	/**
	 * 获取主线程
	 * 
	 * @return 当前主线程
	 */
	public static Thread getMainThread() {
		return mainThread;
	}
}
