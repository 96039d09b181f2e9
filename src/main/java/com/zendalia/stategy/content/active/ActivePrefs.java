/*
 * Persists whether activation has been recorded, as a boolean flag plus the server-supplied time
 * in milliseconds, in a private SharedPreferences file. markActive is called by ActiveProcessor
 * after a successful response. check returns true only until that flag is set.
 */
package com.zendalia.stategy.content.active;

import android.content.Context;
import android.content.SharedPreferences;

import com.zendalia.stategy.content.network.ActiveCheck;

public class  ActivePrefs implements ActiveCheck {

    private static final String PREFS_NAME = "hj_Strategy_settings";
    private static final String KEY_ACTIVE = "hj_Strategy_active";
    private SharedPreferences prefs = null;
    private Context context;

    public ActivePrefs(Context context){
        // Keeps the application context, so the preferences do not depend on the lifetime of the
        // context passed in.
        this.context = context.getApplicationContext();
	    this.prefs = this.context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
    }

    private boolean isActive() {
        return prefs.getBoolean(KEY_ACTIVE, false);
    }

    void markActive(long stime) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(KEY_ACTIVE, true);
        editor.putLong("hj_wanka_active_stime",stime);
        // commit writes synchronously, so the flag and time are stored before this method returns.
        editor.commit();
    }

	public long getActiveTime() {
	    return prefs.getLong("hj_wanka_active_stime", 0);
    }
    
	@Override
	public boolean check() {
		return !isActive();
	}
}
