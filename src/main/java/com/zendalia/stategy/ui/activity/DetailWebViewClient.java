/*
 * WebViewClient for DetailActivity that tracks the current URL, whether the view is on its first
 * page, and load errors. It shares loadFailed with DetailRetryClickListener: an error sets it, a
 * retry clears it, and while it is set, finished pages do not refresh navigation.
 */
package com.zendalia.stategy.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class DetailWebViewClient extends WebViewClient {
    final DetailActivity detailActivity;

    DetailWebViewClient(DetailActivity activity) {
        detailActivity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        detailActivity.atStart = false;
        detailActivity.currentUrl = url;
        detailActivity.webContainer.setVisibility(View.VISIBLE);
        // Returning false lets the WebView load the URL itself; this override only records state.
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (!detailActivity.loadFailed && view != null) {
            // When canGoBack is false there is no history behind this page, so it counts as the
            // start page before updateNavigation runs.
            if (!view.canGoBack()) {
                detailActivity.atStart = true;
            }
            detailActivity.updateNavigation();
        }
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        detailActivity.showErrorView();
        // The flag is set here so that the onPageFinished following a failed load skips the
        // navigation update.
        detailActivity.loadFailed = true;
        detailActivity.logger.info("onReceivedError");
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
}
