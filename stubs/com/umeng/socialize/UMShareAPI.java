// Stand-in for the outside share SDK's entry (com.umeng.socialize.UMShareAPI). ShareAction reports
// each share when it is handed to the platform's app, so no activity result is awaited.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
	private static final UMShareAPI INSTANCE = new UMShareAPI();

	public static UMShareAPI get(Context context) {
		return INSTANCE;
	}

	/**
	 * Empty here, whereas in Umeng this passes the platform app's result on to the share listener.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
