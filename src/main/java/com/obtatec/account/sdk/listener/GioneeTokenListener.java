/*
 * Receives token, uid, tel and ul on completion, or reports an error or a cancel.
 */
package com.obtatec.account.sdk.listener;

public interface GioneeTokenListener extends GioneeAccountBaseListener {
	void onComplete(String token, String uid, String tel, String ul);

	void onError(Exception e);

	void onCancel(Object value);

}
