/*
 * Receives the account's LoginInfo on completion, or a reason object when the request is
 * cancelled.
 */
package com.obtatec.account.sdk.listener;

import com.obtatec.account.sdk.vo.LoginInfo;

public interface GetAmigoAccountInfoListener extends GioneeAccountBaseListener {
	void onComplete(LoginInfo loginInfo);

	void onCancel(Object reason);

}
