/*
 * Checks the search screen that the Home tab's search box opens, for a real keyword and for an
 * empty one. The keyword result is paged with ListPagesTest.pageOnPullUp and opened with its
 * clickRow. The empty search is checked for its no-article message and for the games offered in
 * its place, whose "more" link returns to MainActivity's recommend tab.
 */
package com.zendalia.stategy.ui.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.zendalia.stategy.mode.HjSaveArticleInfo;
import com.netease.onmyoji.gl.wx.R;

import org.junit.Test;

import localserver.ContentServer;

/** Job 4: search (24) from the Home tab's search box. */
public class SearchTest extends ScreenCase {

	@Test
	public void keywordFromHomeGivesPagedResultsAndAnEmptyOneGamesOnly() throws Exception {
		Activity main = Screens.home();
		EditText box = (EditText) main.findViewById(R.id.ed_home_seek);

		box.setText(" 资讯 ");
		main.findViewById(R.id.iv_seek).performClick();
		// The home box is cleared on search, and the search screen's box gets the keyword trimmed:
		// " 资讯 " arrives as "资讯".
		assertEquals("", box.getText().toString());
		Activity search = Screens.start(Screens.started(main));
		Screens.await(() -> Screens.shows(search, "游戏资讯第16期"));
		assertEquals("资讯", ((EditText) search.findViewById(R.id.ed_search_seek)).getText().toString());
		assertTrue(Screens.shows(search, "\"资讯\"搜索结果") && !Screens.shows(search, "游戏资讯第1期"));
		// The first page ends at issue 16 and does not yet hold issue 1, so reaching issue 1 takes
		// at least one pull up on api/search.
		ListPagesTest.pageOnPullUp(search, "api/search", "游戏资讯第1期");
		assertEquals("资讯", ContentServer.lastRequest("api/search").params.get("keyword"));
		ListPagesTest.clickRow(search, "游戏资讯第1期");
		HjSaveArticleInfo article = Screens.started(search).getParcelableExtra("info");
		assertEquals("1101|107", article.getId() + "|" + article.getFrom());

		// An empty keyword still opens the screen and asks; no article matches, games are offered.
		main.findViewById(R.id.iv_seek).performClick();
		Activity empty = Screens.start(Screens.started(main));
		Screens.await(() -> Screens.shows(empty, "方块工匠"));
		assertTrue(Screens.shows(empty, "\"\"搜索结果") && !Screens.shows(empty, "游戏资讯第16期"));
		assertEquals("", ContentServer.lastRequest("api/search").params.get("keyword"));
		assertTrue(Screens.shows(empty, "没有找到相关的文章"));
		// Their "more" closes the search and shows the recommend tab.
		Screens.click(empty, "更多");
		// The tap must both finish the search screen and switch the main pager to page 1.
		assertTrue(empty.isFinishing());
		assertEquals(1, ((ViewPager) main.findViewById(R.id.vp_main)).getCurrentItem());
	}
}
