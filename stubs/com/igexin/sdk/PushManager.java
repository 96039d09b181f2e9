// Plain stand-in for the outside push service's client (com.igexin.sdk.PushManager): there is no
// push server to register with, so initialize does nothing.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
	private static final PushManager INSTANCE = new PushManager();

	public static PushManager getInstance() {
		return INSTANCE;
	}

	public void initialize(Context context) {
	}
}
