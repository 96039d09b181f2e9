/*
 * Background thread that checks whether the activity's article is already in ArticleStore, keeping
 * the database query off the UI thread. It reports the answer to the activity's favoriteHandler as
 * a message with what set to 0.
 */
package com.zendalia.stategy.ui.activity;

import android.os.Message;

import com.zendalia.stategy.database.ArticleStore;
import com.zendalia.stategy.global.MyApplication;

class CheckFavoriteThread extends Thread {
    final DetailActivity detailActivity;

    CheckFavoriteThread(DetailActivity activity) {
        detailActivity = activity;
    }

    @Override
    public void run() {
        try {
            ArticleStore articleStore = ArticleStore.getInstance(MyApplication.getAppContext());
            boolean isSaved = articleStore.hasArticle(detailActivity.article.getId());
            // The encoding is inverted from the boolean: arg1 0 means saved and 1 means not saved,
            // and FavoriteHandler reacts only to 0. Any exception is swallowed, so no message is
            // sent and the button keeps its default state.
            int result = isSaved ? 0 : 1;
            Message message = Message.obtain();
            message.what = 0;
            message.arg1 = result;
            detailActivity.favoriteHandler.sendMessage(message);
        } catch (Exception ignored) {
        }
    }
}
