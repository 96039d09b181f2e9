/*
 * Receives a request's outcome: success with no data, or a message plus a code.
 */
package com.zendalia.stategy.content.request;

public interface ResultCallback {

	void onSuccess();

	void onHttpError(String result, int errCode);

}
