/*
 * Callback contract for numeric status codes, errors with a message and code, and action types.
 */
package com.zendalia.stategy.nativead;

public interface NativeAdListener {

	void onAdStatus(int nCode);

	void onAdError(String msg, int code);

	void onAdAction(int actType);

}
