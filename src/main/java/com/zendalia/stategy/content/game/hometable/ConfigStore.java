/*
 * check passes once at least UPDATE_PACKAGE_INTERVAL ms have passed since the time saveTime stored
 * in hj_Strategy_settings.
 */
package com.zendalia.stategy.content.game.hometable;

import android.content.Context;
import android.content.SharedPreferences;

import com.zendalia.stategy.content.network.ActiveCheck;
import com.zendalia.stategy.util.PrefKeys;
import com.zendalia.stategy.util.PrefsHelper;

/**
 * Keeps the home table's last change time (milliseconds) and lets HomeTableChangeProcessor ask
 * again only once the update interval from the app start config has passed since then.
 */
public class ConfigStore implements ActiveCheck {
	private SharedPreferences prefs;

	public ConfigStore(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences("hj_Strategy_settings",
				Context.MODE_PRIVATE);
	}

	public void saveTime(long time) {
		prefs.edit().putLong(PrefKeys.WANKA_UPDATE_LOCAL_DB_TIME, time).commit();
	}

	@Override
	public boolean check() {
		long interval = PrefsHelper.getLong(PrefKeys.UPDATE_PACKAGE_INTERVAL, 0);
		// With nothing saved the stored time is 0, so the first check passes, and with an interval
		// of 0 every check passes. Example: saved 1,000,000, interval 3,600,000 and now 4,700,000
		// give 3,700,000 >= interval, which is true.
		return System.currentTimeMillis() - prefs.getLong(PrefKeys.WANKA_UPDATE_LOCAL_DB_TIME, 0) >= interval;
	}
}
