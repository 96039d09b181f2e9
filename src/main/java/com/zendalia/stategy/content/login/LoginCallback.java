/*
 * Receives a request's outcome: the body on success, or text and a code on failure.
 */
package com.zendalia.stategy.content.login;

public interface LoginCallback {

    void onSuccess(String result);

    void onFailure(String result, int errCode);

}
