/*
 * Background thread that loads saved articles for CollectFragment and hands the results to the
 * fragment's handler, so the UI updates on the main thread.
 */
package com.zendalia.stategy.ui.fragment;

import android.os.Message;
import android.os.SystemClock;

import com.zendalia.stategy.database.ArticleStore;
import com.zendalia.stategy.global.MyApplication;
import com.zendalia.stategy.mode.HjSaveArticleInfo;

import java.util.ArrayList;

/**
 * 在线程里访问数据库,将得到的数据传递给handler
 *
 */
class CollectLoadThread extends Thread {
	final CollectFragment fragment;

	CollectLoadThread(CollectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		SystemClock.sleep(500);
		int articleCount = ArticleStore.getInstance(MyApplication.getAppContext()).getArticleCount();
		// Reads one page of 20 articles at fragment.page, after the total count, which is read in
		// a separate query.
		ArrayList<HjSaveArticleInfo> articleList = ArticleStore.getInstance(MyApplication.getAppContext()).getArticlePage(fragment.page,
				20);
		// 构造消息对象
		Message msg = Message.obtain();
		// The handler gets what 0, the total count in arg1 and the page list in obj.
		msg.what = 0;
		msg.arg1 = articleCount;
		msg.obj = articleList;
		// 把消息传递给主线程的消息队列中
		fragment.handler.sendMessage(msg);
	}
}
