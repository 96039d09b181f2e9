/*
 * Delivers a user profile as an Md, or reports an error or a cancel.
 */
package com.obtatec.account.sdk.listener;

import com.obtatec.account.sdk.vo.Md;

public interface GetUserProfileListener {
	void onComplete(Md md);

	void onError(Exception e);

	void onCancel(Object value);

}
