/*
 * Callback for a verification flow, reporting success or cancellation with a value.
 */
package com.obtatec.account.sdk.listener;

public interface verifyListener extends GioneeAccountBaseListener {
	void onSucess(Object value);

	void onCancel(Object value);

}
