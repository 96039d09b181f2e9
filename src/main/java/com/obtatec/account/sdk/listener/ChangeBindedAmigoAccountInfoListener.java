/*
 * Reports that a change to the bound account info finished, or was cancelled with a value.
 */
package com.obtatec.account.sdk.listener;

public interface ChangeBindedAmigoAccountInfoListener {
	void onSuccess();

	void onCancel(Object value);

}
