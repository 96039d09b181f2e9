/*
 * Retry button for DetailActivity that reloads the last URL recorded by DetailWebViewClient and
 * switches from the error view back to the web container.
 */
package com.zendalia.stategy.ui.activity;

import android.view.View;

class DetailRetryClickListener implements View.OnClickListener {
    final DetailActivity detailActivity;

    DetailRetryClickListener(DetailActivity activity) {
        detailActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // With no recorded URL there is nothing to reload, so the click is ignored.
        if (detailActivity.currentUrl == null) {
            return;
        }

        detailActivity.webView.loadUrl(detailActivity.currentUrl);
        detailActivity.webContainer.setVisibility(View.VISIBLE);
        detailActivity.errorView.setVisibility(View.GONE);
        // Clearing loadFailed lets onPageFinished update navigation again once the retried page
        // ends.
        detailActivity.loadFailed = false;
    }
}
