/*
 * Reads and writes single values in the app's private SharedPreferences file named "config". Every
 * method first opens that file from MyApplication's context if the static prefs field is still
 * null, so whichever method runs first does the opening and all later calls share that instance.
 * Each write uses its own editor and commit(), which writes to disk on the calling thread before
 * returning; its boolean result is not used.
 */
package com.zendalia.stategy.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zendalia.stategy.global.MyApplication;

public class PrefsHelper {
	private static SharedPreferences prefs;

	public static void saveBoolean(String key, boolean value) {
		if (prefs == null) {
			prefs = MyApplication.getAppContext().getSharedPreferences("config", Context.MODE_PRIVATE);
		}
		prefs.edit().putBoolean(key, value).commit();
	}

	public static boolean getBoolean(String key, boolean defaultValue) {
		if (prefs == null) {
			prefs = MyApplication.getAppContext().getSharedPreferences("config", Context.MODE_PRIVATE);
		}
		// Reading a key that was saved under another type throws ClassCastException; the default
		// is returned only when the key is absent.
		return prefs.getBoolean(key, defaultValue);
	}

	public static void saveString(String key, String value) {
		if (prefs == null) {
			prefs = MyApplication.getAppContext().getSharedPreferences("config", Context.MODE_PRIVATE);
		}
		prefs.edit().putString(key, value).commit();
	}

	public static String getString(String key, String defaultValue) {
		if (prefs == null) {
			prefs = MyApplication.getAppContext().getSharedPreferences("config", Context.MODE_PRIVATE);
		}
		return prefs.getString(key, defaultValue);
	}

	public static void removeKey(String key) {
		if (prefs == null) {
			prefs = MyApplication.getAppContext().getSharedPreferences("config", Context.MODE_PRIVATE);
		}
		prefs.edit().remove(key).commit();
	}

	public static int getInt(String key, int defaultValue) {
		if (prefs == null) {
			prefs = MyApplication.getAppContext().getSharedPreferences("config", Context.MODE_PRIVATE);
		}
		return prefs.getInt(key, defaultValue);
	}

	public static void saveInt(String key, int value) {
		if (prefs == null) {
			prefs = MyApplication.getAppContext().getSharedPreferences("config", Context.MODE_PRIVATE);
		}
		prefs.edit().putInt(key, value).commit();
	}

	public static void saveLong(String key, long value) {
		if (prefs == null) {
			prefs = MyApplication.getAppContext().getSharedPreferences("config", Context.MODE_PRIVATE);
		}
		prefs.edit().putLong(key, value).commit();
	}

	public static long getLongWithIntDefault(String key, int defaultValue) {
		if (prefs == null) {
			prefs = MyApplication.getAppContext().getSharedPreferences("config", Context.MODE_PRIVATE);
		}
		// The int default is widened to long, so getLongWithIntDefault(k, 5) returns 5L when k is
		// absent.
		return prefs.getLong(key, defaultValue);
	}

	public static long getLong(String key, long defaultValue) {
		if (prefs == null) {
			prefs = MyApplication.getAppContext().getSharedPreferences("config", Context.MODE_PRIVATE);
		}
		return prefs.getLong(key, defaultValue);
	}

}
