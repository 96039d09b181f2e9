/*
 * Opens an article's detail page from the Home tab and checks the load-error retry and the
 * favourite button. Screens drives the screens: opening home, clicking by text and returning the
 * intent a screen started. The intent from Home is kept so the same page can be opened twice. No
 * web engine runs, so engineLoads fetches the page itself and reports the outcome to the
 * WebViewClient.
 */
package com.zendalia.stategy.ui.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.zendalia.stategy.database.ArticleStore;
import com.zendalia.stategy.mode.HjSaveArticleInfo;
import com.zendalia.stategy.ui.activity.DetailActivity;
import com.netease.onmyoji.gl.wx.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import localserver.ContentServer;

/** Job 2: the article detail page opened from the Home tab. */
public class ArticleDetailTest extends ScreenCase {

	@Test
	public void loadsTheArticleSavesItOnceAndRetriesAfterALoadError() throws Exception {
		Activity main = Screens.home();
		Screens.click(main, "进阶阵容搭配");
		Intent fromHome = Screens.started(main);

		// The server is down when the page opens: the error view shows; a tap on it reloads.
		ContentServer.stop();
		DetailActivity detail = (DetailActivity) Screens.start(fromHome);
		WebView web = (WebView) detail.findViewById(R.id.wv_detail);
		assertEquals(ContentServer.baseUrl() + "static/article.html?id=1003&from=102",
				shadowOf(web).getLastLoadedUrl());
		assertFalse(engineLoads(web));
		assertTrue(Screens.shows(detail, "加载失败，点击重试"));
		// The servers are brought back up before the retry tap.
		Screens.servers();
		Screens.click(detail, "加载失败，点击重试");
		assertFalse(Screens.shows(detail, "加载失败，点击重试"));
		assertTrue(engineLoads(web));
		assertTrue(Screens.shows(detail, "进阶阵容搭配"));

		// Favourite: saved once, and the button then tells it is saved, also on the next opening.
		Screens.click(detail, "收藏");
		ArticleStore store = ArticleStore.getInstance(detail);
		Screens.await(() -> store.hasArticle("1003"));
		TextView button = (TextView) detail.findViewById(R.id.title_right_btn);
		assertEquals("已收藏", button.getText().toString());
		assertFalse(button.isClickable());
		Activity again = Screens.start(fromHome);
		Screens.await(() -> Screens.shows(again, "已收藏"));
		// One saved entry after two openings shows that saving is not repeated.
		assertEquals(1, store.getArticleCount());
		HjSaveArticleInfo saved = store.getArticlePage(0, 20).get(0);
		assertEquals("进阶阵容搭配", saved.getArticleName());
	}

	/**
	 * The host runs no web engine: this fetches the page the WebView was given and reports the
	 * outcome to the page's client, as the engine would. Returns whether the page loaded.
	 */
	static boolean engineLoads(WebView web) {
		ShadowWebView shadow = shadowOf(web);
		String url = shadow.getLastLoadedUrl();
		// Reading the whole body means the load counts as a success only if the server returned
		// all of it.
		try (InputStream in = new URL(url).openStream()) {
			in.readAllBytes();
		} catch (IOException e) {
			// The failure is reported through onReceivedError with the URL, which is what leads
			// the page to show its error view.
			shadow.getWebViewClient().onReceivedError(web, -2, e.toString(), url);
			return false;
		}
		shadow.getWebViewClient().onPageFinished(web, url);
		return true;
	}
}
