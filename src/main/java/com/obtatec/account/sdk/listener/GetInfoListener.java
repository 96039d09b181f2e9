/*
 * Abstract callback pair for a fetch: success or error, each carrying an untyped value.
 */
package com.obtatec.account.sdk.listener;

public abstract class GetInfoListener {
	public abstract void onSucess(Object value);

	public abstract void onError(Object value);

}
