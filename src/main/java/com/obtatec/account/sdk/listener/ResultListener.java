/*
 * Generic outcome callback: a string on success, or any value on failure.
 */
package com.obtatec.account.sdk.listener;

public interface ResultListener {
	void onSuccess(String value);

	void onFail(Object value);

}
