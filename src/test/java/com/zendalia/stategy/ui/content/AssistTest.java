/*
 * Opens the assist tools screen from the fourth Home button and checks where its tools and
 * databases lead. A tool opens a page with its HjSaveArticleInfo in the "info" extra. A database
 * opens a list whose intent carries the position, with the item stored under that position's key.
 */
package com.zendalia.stategy.ui.content;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;

import com.zendalia.stategy.mode.HjSaveArticleInfo;
import com.zendalia.stategy.mode.HomepagInfo;
import com.zendalia.stategy.ui.view.NoScroolGridView;
import com.netease.onmyoji.gl.wx.R;

import org.junit.Test;

import localserver.ContentServer;

/** Job 5: the assist tools grid (25), opened from the Home tab's tool button. */
public class AssistTest extends ScreenCase {

	@Test
	public void toolsAndDatabasesOpenTheirPageOrList() throws Exception {
		Activity main = Screens.home();
		ViewGroup buttons = Screens.find(main.getWindow().getDecorView(), NoScroolGridView.class);
		// Index 3 is the fourth button, the tools entry.
		buttons.getChildAt(3).findViewById(R.id.iv_home_button_image).performClick();
		Activity assist = Screens.start(Screens.started(main));

		// Title row, 2 tools and a blank cell, title row, 3 databases.
		GridView grid = (GridView) Screens.find(assist.getWindow().getDecorView(), GridView.class);
		// Rows of three: 0-2 title, 3-5 two tools and the blank, 6-8 title, 9-11 databases; so
		// index 3 is the first tool and index 10 the second database.
		Screens.await(() -> grid.getChildCount() == 12);
		grid.getChildAt(3).findViewById(R.id.iv_gridview_item).performClick();
		HjSaveArticleInfo tool = Screens.started(assist).getParcelableExtra("info");
		assertEquals("伤害计算器|1|101", tool.getArticleName() + "|" + tool.getIs_url() + "|" + tool.getFrom());
		assertEquals(ContentServer.baseUrl() + "static/page/calc.html", tool.getArticle_url());

		grid.getChildAt(10).findViewById(R.id.iv_gridview_item).performClick();
		Intent list = Screens.started(assist);
		// The extra key "postion" is used as written, and the item is stored under the position as
		// a string, here "32".
		assertEquals(32, list.getIntExtra("postion", 0));
		assertEquals("英雄图鉴", ((HomepagInfo.HjItemInfo) list.getSerializableExtra("32")).title);
		Activity heroes = Screens.start(list);
		// The list screen loads its entries from the server before the hero title shows.
		Screens.await(() -> Screens.shows(heroes, "战士：铁壁"));
	}
}
