/*
 * Reports the result of binding a phone: success or cancel, each carrying an untyped value.
 */
package com.obtatec.account.sdk.listener;

public interface BindPhoneListener extends GioneeAccountBaseListener {
	void onSucess(Object value);

	void onCancel(Object value);

}
