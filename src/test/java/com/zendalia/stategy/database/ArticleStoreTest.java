/*
 * Checks ArticleStore's save, lookup, paging, removal and count on the application's store. Three
 * articles are saved with ctimes one second apart, so newest-first order is a3, a2, a1.
 */
package com.zendalia.stategy.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.zendalia.stategy.mode.HjSaveArticleInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ArticleStoreTest {

	@Test
	public void savesReportsPagesNewestFirstAndDeletes() {
		ArticleStore store = ArticleStore.getInstance(RuntimeEnvironment.getApplication());
		// ctime runs from 1500000001 to 1500000003 seconds for a1 to a3.
		for (int i = 1; i <= 3; i++) {
			store.saveArticle(new HjSaveArticleInfo("a" + i, "title " + i, 1500000000L + i));
		}
		assertTrue(store.hasArticle("a2"));
		assertFalse(store.hasArticle("a9"));

		// getArticlePage(page, size): page 0 of size 2 holds the two newest, and page 1 holds the
		// one that remains.
		ArrayList<HjSaveArticleInfo> first = store.getArticlePage(0, 2);
		assertEquals(2, first.size());
		assertEquals("a3", first.get(0).getId());
		assertEquals("a2", first.get(1).getId());
		// seconds in, milliseconds out
		assertEquals(1500000003000L, first.get(0).getCtime());
		ArrayList<HjSaveArticleInfo> second = store.getArticlePage(1, 2);
		assertEquals(1, second.size());
		assertEquals("a1", second.get(0).getId());

		store.removeArticle("a2");
		assertFalse(store.hasArticle("a2"));
		// Three saved minus one removed leaves two.
		assertEquals(2, store.getArticleCount());
	}
}
