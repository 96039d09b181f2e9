/*
 * Callback for a token request: completion with a value, an error, or cancellation.
 */
package com.obtatec.account.sdk.listener;

public interface GetTokenListener extends GioneeAccountBaseListener {
	void onComplete(Object value);

	void onError(Exception e);

	void onCancel(Object value);

}
