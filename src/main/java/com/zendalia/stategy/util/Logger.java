/*
 * Each getLogger call makes a new, cheap holder for the tag. The level check reads the shared
 * static flag on every call, so loggers made earlier follow later changes to debug.
 */
package com.zendalia.stategy.util;

import android.util.Log;

/**
 * Tagged log writer. Debug and info lines are written only while debug is on (ConfigFiles sets it
 * from config.properties); warnings and errors are always written.
 */
public class Logger {
	public static boolean debug = false;

	private final String tag;

	private Logger(String tag) {
		this.tag = tag;
	}

	public static Logger getLogger(String tag) {
		return new Logger(tag);
	}

	public static boolean isEnabled() {
		return debug;
	}

	public void debug(String msg) {
		if (debug) {
			Log.d(tag, msg);
		}
	}

	public void info(String msg) {
		if (debug) {
			Log.i(tag, msg);
		}
	}

	public void warn(String msg) {
		Log.w(tag, msg);
	}

	public void error(String msg) {
		Log.e(tag, msg);
	}

	public void error(String msg, Throwable t) {
		Log.e(tag, msg, t);
	}
}
