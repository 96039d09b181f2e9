/*
 * Reports the result of a refresh: a Bundle on success, or an untyped value on error.
 */
package com.obtatec.account.sdk.listener;

import android.os.Bundle;

public interface RefreshGvcListener {
	void onSucess(Bundle bundle);

	void onError(Object value);

}
