/*
 * Stand-in for the in-app account core's usage statistics (sign-in service, not rebuilt): each
 * reported call is logged only, nothing is sent.
 */
package com.obtatec.account.sdk.core.statics;

import com.obtatec.account.sdk.utils.LogUtil;

public class StaticsAssistant {
	private static final StaticsAssistant sInstance = new StaticsAssistant();

	public static StaticsAssistant getInstance() {
		return sInstance;
	}

	public void submitCallInterfaceResult(String appId, String label) {
		LogUtil.i("StaticsAssistant", appId + ": " + label);
	}
}
