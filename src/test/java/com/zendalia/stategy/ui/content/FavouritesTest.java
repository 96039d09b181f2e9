/*
 * Seeds two favourites in ArticleStore and checks that the favourites screen lists, opens and
 * cancels them. The ctimes differ, so the newer save (1003) must be listed above the older one.
 * The cancel button is found by walking up from a title's view to its row layout, so each row's
 * button is reached through its own row.
 */
package com.zendalia.stategy.ui.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.zendalia.stategy.Shown;
import com.zendalia.stategy.database.ArticleStore;
import com.zendalia.stategy.mode.HjSaveArticleInfo;
import com.netease.onmyoji.gl.wx.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Job 8: favourites (49), the articles the detail page saved. */
public class FavouritesTest extends ScreenCase {

	@Test
	public void listsSavedArticlesNewestFirstOpensAndRemovesOne() throws Exception {
		// Saved as the detail page's favourite button does (ArticleStore.saveArticle).
		ArticleStore store = ArticleStore.getInstance(RuntimeEnvironment.getApplication());
		// 1699000000 is older than 1699200000, so 1001 sorts below 1003.
		store.saveArticle(new HjSaveArticleInfo("1001", "新手第一天该做什么", 1699000000L));
		store.saveArticle(new HjSaveArticleInfo("1003", "进阶阵容搭配", 1699200000L));

		Activity favourites = Screens.open(49);
		Screens.await(() -> Screens.shows(favourites, "新手第一天该做什么"));
		assertTrue(Screens.shows(favourites, "我的收藏"));
		ViewGroup list = (ViewGroup) favourites.findViewById(R.id.lv_collect_list);
		List<String> titles = Shown.texts(list);
		assertTrue(titles.indexOf("进阶阵容搭配") < titles.indexOf("新手第一天该做什么"));

		Screens.click(favourites, "进阶阵容搭配");
		HjSaveArticleInfo opened = Screens.started(favourites).getParcelableExtra("info");
		// The opened article keeps its id, and from is 103 for this screen.
		assertEquals("1003|103", opened.getId() + "|" + opened.getFrom());

		// Cancel on the older row: it slides away and that article is no longer saved.
		View row = Screens.withText(list, "新手第一天该做什么");
		// Climbs from the text view to the enclosing row.
		while (row.getId() != R.id.ll_collect_layout) {
			row = (View) row.getParent();
		}
		row.findViewById(R.id.tv_collect_cancel).performClick();
		// Waits for both the store removal and the row leaving the screen.
		Screens.await(() -> !store.hasArticle("1001") && !Screens.shows(favourites, "新手第一天该做什么"));
		assertTrue(Screens.shows(favourites, "进阶阵容搭配"));
		assertEquals(1, store.getArticleCount());
	}
}
