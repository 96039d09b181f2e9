/*
 * Reports the outcome of saving a profile: complete, error or cancel, each carrying an untyped
 * value.
 */
package com.obtatec.account.sdk.listener;

public interface SetUserProfileListener {
	void onComplete(Object value);

	void onError(Object value);

	void onCancel(Object value);

}
