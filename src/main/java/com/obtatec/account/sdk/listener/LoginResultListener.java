/*
 * Reports the outcome of a login screen: success, cancel, or a failure while fetching the token.
 */
package com.obtatec.account.sdk.listener;

public interface LoginResultListener extends GioneeAccountBaseListener {
	void onSucess(Object value);

	void onCancel(Object value);

	void onGetTokenError(Exception e);

}
