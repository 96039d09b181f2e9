package com.zendalia.stategy.ui.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.zendalia.stategy.mode.HjSaveArticleInfo;
import com.zendalia.stategy.ui.activity.MainActivity;
import com.netease.onmyoji.gl.wx.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import localserver.ContentServer;

/** Job 4: search (24) from the Home tab's search box. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class SearchTest {

	@Before
	public void setUp() throws Exception {
		Screens.servers();
	}

	@After
	public void tearDown() {
		Screens.closeAll();
	}

	@Test
	public void keywordFromHomeGivesPagedResultsAndAnEmptyOneGamesOnly() throws Exception {
		Activity main = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		Screens.await(() -> Screens.shows(main, "星际农场"));
		EditText box = (EditText) main.findViewById(R.id.ed_home_seek);

		box.setText(" 资讯 ");
		main.findViewById(R.id.iv_seek).performClick();
		assertEquals("", box.getText().toString());
		Activity search = Screens.start(Screens.started(main));
		Screens.await(() -> Screens.shows(search, "游戏资讯第16期"));
		assertEquals("资讯", ((EditText) search.findViewById(R.id.ed_search_seek)).getText().toString());
		assertTrue(Screens.shows(search, "\"资讯\"搜索结果") && !Screens.shows(search, "游戏资讯第1期"));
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
	}
}
