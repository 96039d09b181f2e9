/*
 * Static helpers that reach the app through MyApplication's context, main thread and main handler.
 * They cover dp/px conversion, posting runnables to the main looper, resource and
 * private-preference lookup, screen size, and activity and toast actions aimed at
 * BaseActivity.getCurrentActivity(). A toast requested off the main thread is wrapped in
 * ToastRunnable or DurationToastRunnable and posted to the main handler, which later calls back
 * into showToastNow. dispatchNextMessage pulls one message from a looper queue by reflection and
 * caches the queue and its reflective handles in static fields after the first call.
 */
package com.zendalia.stategy.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.ui.activity.BaseActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class AppUtils2 {

	public static Context getContext() {
		return MyApplication.getAppContext();
	}

	public static Thread getMainThread() {
		return MyApplication.getMainThread();
	}

	public static long getMainThreadId() {
		return getMainThread().getId();
	}

	/**
	 * DP --> PX
	 */
	public static int dpToPx(int dp) {
		float density = getContext().getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to nearest instead of truncating: dp 5 at density
		// 1.5 gives 7.5 + 0.5 = 8.0, so 8 px.
		return (int) (dp * density + 0.5f);// 真正的dp--->px换算
	}

	/**
	 * PX -->DP
	 */
	public static int pxToDp(int px) {
		float density = getContext().getResources().getDisplayMetrics().density;
		// Same rounding in reverse: px 100 at density 3.0 gives 33.33 + 0.5, which casts to 33 dp.
		return (int) (px / density + 0.5f);// px--->dp 通过density
	}

	public static Handler getMainHandler() {
		return MyApplication.getMainHandler();
	}

	public static boolean postDelayed2(Runnable r, long delayMillis) {
		return getMainHandler().postDelayed(r, delayMillis);
	}

	public static boolean post2(Runnable r) {
		return getMainHandler().post(r);
	}

	public static void removeCallbacks2(Runnable r) {
		getMainHandler().removeCallbacks(r);
	}

	public static View inflate2(int resId) {
		return LayoutInflater.from(getContext()).inflate(resId, null);
	}

	public static Resources getResources2() {
		return getContext().getResources();
	}

	public static String getString2(int resId) {
		return getResources2().getString(resId);
	}

	public static String[] getStringArray2(int resId) {
		return getResources2().getStringArray(resId);
	}

	public static int getDimensionPixelSize2(int resId) {
		return getResources2().getDimensionPixelSize(resId);
	}

	public static Drawable getDrawable2(int resId) {
		return getResources2().getDrawable(resId);
	}

	public static int getColor2(int resId) {
		return getResources2().getColor(resId);
	}

	public static ColorStateList getColorStateList2(int resId) {
		return getResources2().getColorStateList(resId);
	}

	public static SharedPreferences getSharedPreferences2(String name) {
		return getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public static boolean isMainThread() {
		return android.os.Process.myTid() == getMainThreadId();
	}

	public static void runOnMainThread(Runnable runnable) {
		// On the main thread the runnable finishes before this returns; otherwise it is only
		// queued, so its effects may not exist yet when the call returns.
		if (isMainThread()) {
			runnable.run();
		} else {
			post2(runnable);
		}
	}

	public static void startActivity2(android.content.Intent intent) {
		BaseActivity currentActivity = BaseActivity.getCurrentActivity();
		if (currentActivity != null) {
			currentActivity.startActivity(intent);
		} else {
			// Without a current activity the start goes through the application context, which
			// Android allows only with FLAG_ACTIVITY_NEW_TASK because there is no task to join.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getContext().startActivity(intent);
		}
	}

	public static void startActivityForResult(android.content.Intent intent, int requestCode) {
		BaseActivity currentActivity = BaseActivity.getCurrentActivity();
		// With no current activity nothing is started and no result will arrive; otherwise the
		// result goes to whichever activity was current.
		if (currentActivity != null) {
			currentActivity.startActivityForResult(intent, requestCode);
		}
	}

	public static void finishActivity() {
		BaseActivity currentActivity = BaseActivity.getCurrentActivity();
		if (currentActivity != null) {
			currentActivity.finish();
		}
	}

	public static void showToastByResId(int resId, int duration) {
		showToastWithDuration(getString2(resId), duration);
	}

	/**
	 * Show short duration toast in main thread.
	 *
	 * @param text text to show
	 */
	public static void showToast(String text) {
		if (isMainThread()) {
			showToastNow(text, Toast.LENGTH_SHORT);
		} else {
			post2(new ToastRunnable(text));
		}
	}

	public static void showToastWithDuration(String text, int duration) {
		if (isMainThread()) {
			showToastNow(text, duration);
		} else {
			post2(new DurationToastRunnable(text, duration));
		}
	}

	/**
	 * Package-private so the two toast runnables can call it. It uses the current activity as the
	 * toast context and drops the toast silently when there is none; it makes no thread check, so
	 * callers must already be on the main thread.
	 */
	static void showToastNow(String text, int duration) {
		BaseActivity currentActivity = BaseActivity.getCurrentActivity();
		if (currentActivity != null) {
			Toast.makeText(currentActivity, text, duration).show();
		}
	}

	private static void showLongToast(String text) {
		BaseActivity currentActivity = BaseActivity.getCurrentActivity();
		if (currentActivity != null) {
			Toast.makeText(currentActivity, text, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Reflective handles reused across dispatchNextMessage calls; each is looked up once, on the
	 * first call that finds it null.
	 */
	private static MessageQueue messageQueue;
	private static Method nextMethod;
	private static Field targetField;

	/**
	 * 通过反射从消息队列中取出下一条消息并立即分发
	 */
	public static void dispatchNextMessage() throws Exception {
		if (messageQueue == null) {
			Looper.getMainLooper();
			// Looper.myQueue() returns the calling thread's queue, so the thread of the first call
			// fixes which queue every later call drains.
			messageQueue = Looper.myQueue();
		}

		if (nextMethod == null) {
			nextMethod = MessageQueue.class.getDeclaredMethod("next");
			nextMethod.setAccessible(true);
		}

		if (targetField == null) {
			targetField = Message.class.getDeclaredField("target");
			targetField.setAccessible(true);
		}

		// next() hands back a queued message, and its hidden target field holds the Handler it was
		// sent to; dispatchMessage then runs its callback or handleMessage. Recycling comes only
		// after dispatch because it clears the message's fields.
		Message message = (Message) nextMethod.invoke(messageQueue);
		Handler handler = (Handler) targetField.get(message);
		handler.dispatchMessage(message);
		try {
			// The hidden recycleUnchecked is tried first; only NoSuchMethodException falls back to
			// the public recycle(), and other reflection errors propagate as the declared
			// Exception.
			Method recycleUnchecked = Message.class.getDeclaredMethod("recycleUnchecked");
			recycleUnchecked.setAccessible(true);
			recycleUnchecked.invoke(message);
		} catch (NoSuchMethodException e) {
			message.recycle();
		}
	}

	public static int getScreenWidth() {
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		return wm.getDefaultDisplay().getWidth();
	}

	public static int getScreenHeight() {
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		return wm.getDefaultDisplay().getHeight();
	}

	public static void showToastSafe(Context context, String text) {
		// Does nothing when context or text is null; unlike showToast it makes no thread check and
		// needs no current activity.
		if (context != null) {
			if (text != null) {
				Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
