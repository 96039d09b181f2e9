/*
 * Process-wide singleton over AppListController's preference file. It reads and writes one long.
 */
package com.zendalia.stategy.content.applist;

import android.content.Context;
import android.content.SharedPreferences;

import com.zendalia.stategy.util.PrefKeys;

/**
 * When the installed-apps list was last uploaded successfully (milliseconds, 0 = never).
 */
class SyncTimeStore {
	private static SyncTimeStore instance;
	private SharedPreferences prefs;

	private SyncTimeStore(Context context) {
		// Uses the application context, so the singleton never holds an activity.
		prefs = context.getApplicationContext().getSharedPreferences(AppListController.PREFS_NAME,
				Context.MODE_PRIVATE);
	}

	static synchronized SyncTimeStore getInstance(Context context) {
		if (instance == null) {
			instance = new SyncTimeStore(context);
		}
		return instance;
	}

	long getLastSyncTime() {
		return prefs.getLong(PrefKeys.UPAPPS_SUCC_TIME, 0);
	}

	void setLastSyncTime(long time) {
		// commit writes synchronously, so the time is stored before the call returns.
		prefs.edit().putLong(PrefKeys.UPAPPS_SUCC_TIME, time).commit();
	}
}
