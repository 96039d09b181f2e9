/*
 * Reports a page load as either the loaded text or a failure.
 */
package com.zendalia.stategy.ui.fragment;

public interface PagerCallback {
    void onLoadFailed();

    void onLoadSucceeded(String str);
}
