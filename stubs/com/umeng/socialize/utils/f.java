// Stand-in for the outside share SDK's log helper (ProGuard name com.umeng.socialize.utils.f): field
// b switches logging on or off; b(tag, msg) logs at debug level while it is on.
package com.umeng.socialize.utils;

import android.util.Log;

public class f {
	public static boolean b = true;

	public static void b(String tag, String msg) {
		if (b) {
			Log.d(tag, msg);
		}
	}
}
