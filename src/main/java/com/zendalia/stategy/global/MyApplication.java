package com.zendalia.stategy.global;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.view.inputmethod.InputMethodManager;

import com.c.a.a.b.a.f;
import com.c.a.b.a.g;
import com.c.a.b.e_2;
import com.c.a.b.g_2;
import com.zendalia.sdk.ad.ssp_sdk.HjAdManager;
import com.zendalia.stategy.content.crash.CrashHandler;
import com.zendalia.stategy.util.AppConfig;

public class MyApplication extends Application {
	private static Context appContext;// 全局的context
	private static InputMethodManager inm; // 输入法管理器
	private static Handler mainHandler;// 全局handler对象
	private static Thread mainThread; // 主线程

	/**
	 * Static fields are filled here, so the getters return null before onCreate runs.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		appContext = this;
		
		inm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		
		// Installed as the default handler, so uncaught exceptions on any thread without its own
		// handler go to CrashHandler.
		Thread.UncaughtExceptionHandler catchExcep = new CrashHandler(this);
        Thread.setDefaultUncaughtExceptionHandler(catchExcep);
        
        // Created on the main thread during onCreate, so this Handler posts to the main looper.
        mainHandler = new Handler();
        mainThread = Thread.currentThread();
        
        HjAdManager.init(this, AppConfig.AD_APP_ID);
        
		initImageLoader(this);
	}
	
	// 图片加载器的配置初始化
    public static void initImageLoader(Context context) {
        // The block is skipped when the check returns true, so repeated calls do not reconfigure.
        if (!e_2.a().b()) {
            g_2.a config = new g_2.a(context);
            config.b(3);
            config.a();
            config.b(new com.c.a.a.a.b.c());
            // 50 * 1024 * 1024 is 52428800 bytes; 5 * 1024 * 1024 is 5242880 bytes.
            config.f(50 * 1024 * 1024);
            config.a(new f(5 * 1024 * 1024));
            config.c(5 * 1024 * 1024);
            config.a(g.LIFO);
            e_2.a().a(config.c());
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
