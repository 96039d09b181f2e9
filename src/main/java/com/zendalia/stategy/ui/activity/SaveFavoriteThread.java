/*
 * Background thread that writes the activity's current article to ArticleStore, keeping the
 * database write off the UI thread. Unlike CheckFavoriteThread it catches nothing, so an exception
 * ends the thread uncaught.
 */
package com.zendalia.stategy.ui.activity;

import com.zendalia.stategy.database.ArticleStore;
import com.zendalia.stategy.global.MyApplication;

class SaveFavoriteThread extends Thread {
    final DetailActivity detailActivity;

    SaveFavoriteThread(DetailActivity activity) {
        detailActivity = activity;
    }

    @Override
    public void run() {
        ArticleStore articleStore = ArticleStore.getInstance(MyApplication.getAppContext());
        articleStore.saveArticle(detailActivity.article);
    }
}
