/*
 * Opens MainActivity on its Home tab with the ad server also running, then walks every kind of
 * entry: the sections, a refresh, the "more" links, the button grid and the banner pages. Each tap
 * is checked through the intent it starts, which Screens.started reads and removes from the queue,
 * so the checks must follow the tap order. The navigation numbers checked ("postion" 23, 25, 36,
 * tab 1) and the article sources (from 100 to 108) all come from the intents and views the app
 * builds.
 */
package com.zendalia.stategy.ui.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendalia.stategy.AppStatics;
import com.zendalia.stategy.mode.GalleryInfo;
import com.zendalia.stategy.mode.HjSaveArticleInfo;
import com.zendalia.stategy.mode.HomepagInfo;
import com.zendalia.stategy.mode.Shop_Detail;
import com.zendalia.stategy.ui.activity.MainActivity;
import com.zendalia.stategy.ui.pulltorefresh.library.PullToRefreshListView;
import com.zendalia.stategy.ui.view.NoScroolGridView;
import com.zendalia.stategy.util.PrefsHelper;
import com.netease.onmyoji.gl.wx.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import localserver.AdServer;
import localserver.ContentServer;

/** Job 1: the Home tab of MainActivity against the content-server stand-in. */
public class HomeTabTest extends ScreenCase {

	/** The app keeps its preferences in a static: what this test turned on goes with them. */
	@After
	public void tearDown() throws Exception {
		AppStatics.reset();
	}

	@Test
	public void homeShowsTheStandInsSectionsAndOpensWhatEachItemNames() throws Exception {
		// The ad server runs on its own port beside ContentServer's 18631. With "initad" saved as
		// 1, the test later waits for that server to receive a getad request naming 20003 before
		// it counts on the ad row.
		AdServer.start(18632);
		PrefsHelper.saveInt("initad", 1);
		Activity main = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		Screens.await(() -> Screens.shows(main, "新手第一天该做什么") && Screens.shows(main, "星际农场"));
		assertTrue(Screens.shows(main, "休闲益智 0.19M"));
		// The game tab beside it is embedded: the title stays the app's.
		assertEquals("游戏攻略", ((TextView) main.findViewById(R.id.title_center)).getText().toString());

		// Pull to refresh asks the server again; the native ad delivered meanwhile gets its row.
		Screens.await(() -> AdServer.received("/v1.1/getad").toString().contains("20003"));
		// The count is taken only after the ad request has arrived, so the wait below sees exactly
		// the one refresh request.
		int homes = Screens.requests("api/home");
		Screens.pull(main.findViewById(R.id.lv_home_refresh), 600);
		Screens.await(() -> Screens.requests("api/home") == homes + 1 && Screens.shows(main, "Ad for 20003"));

		// Hot article (redirect type 1) and its "more".
		Screens.click(main, "进阶阵容搭配");
		// Id and source are compared as one "id|from" string, so a wrong article and a wrong
		// source show up in the same failed assert.
		HjSaveArticleInfo article = Screens.started(main).getParcelableExtra("info");
		assertEquals("1003|102", article.getId() + "|" + article.getFrom());
		// Several "更多" texts are on screen at once and withText returns the first one in tree
		// order, so each section's link is looked up under the parent of that section's heading.
		View hot = (View) Screens.withText(main.getWindow().getDecorView(), "热门文章").getParent();
		Screens.withText(hot, "更多").performClick();
		assertEquals(23, Screens.started(main).getIntExtra("postion", 0));

		// Hot games' "more" goes to the recommend tab.
		View games = (View) Screens.withText(main.getWindow().getDecorView(), "热门游戏").getParent();
		Screens.withText(games, "更多").performClick();
		assertEquals(1, ((ViewPager) main.findViewById(R.id.vp_main)).getCurrentItem());
		// Going back to the home tab shows the grid and banner again; find and withText skip any
		// view that is not shown.
		main.findViewById(R.id.rb_home_tab).performClick();

		// Button grid in type_position order: guide and heroes lists, news list, tools, faq article.
		ViewGroup grid = Screens.find(main.getWindow().getDecorView(), NoScroolGridView.class);
		assertEquals(5, grid.getChildCount());
		// The first button opens a list whose item is passed under a key equal to its position:
		// "postion" 16 and extra "16".
		clickButton(grid, 0);
		Intent list = Screens.started(main);
		assertEquals(16, list.getIntExtra("postion", 0));
		assertEquals("新手攻略", ((HomepagInfo.HjItemInfo) list.getSerializableExtra("16")).title);
		clickButton(grid, 3);
		assertEquals(25, Screens.started(main).getIntExtra("postion", 0));
		// The fifth button opens an article directly, with source 104, rather than a list.
		clickButton(grid, 4);
		article = Screens.started(main).getParcelableExtra("info");
		assertEquals("1009|104", article.getId() + "|" + article.getFrom());

		// Banners: each opens only what its redirect type names.
		ViewPager banner = (ViewPager) main.findViewById(R.id.banner_pv);
		article = clickBanner(main, banner, 0).getParcelableExtra("info");
		assertEquals("1008|100", article.getId() + "|" + article.getFrom());
		Intent gallery = clickBanner(main, banner, 1);
		assertEquals(36, gallery.getIntExtra("postion", 0));
		assertEquals(1, ((GalleryInfo) gallery.getSerializableExtra("36")).gallery_id);
		Activity photos = Screens.start(gallery);
		Screens.await(() -> Screens.shows(photos, "1 / 3"));
		assertEquals(1, ((Shop_Detail) clickBanner(main, banner, 2).getSerializableExtra("33")).gift_id);
		article = clickBanner(main, banner, 3).getParcelableExtra("info");
		// For this banner, is_url 1 and the article URL taken from the server's base address are
		// checked instead of an id.
		assertEquals("1|108", article.getIs_url() + "|" + article.getFrom());
		assertEquals(ContentServer.baseUrl() + "static/page/event.html", article.getArticle_url());
	}

	private static void clickButton(ViewGroup grid, int index) {
		grid.getChildAt(index).findViewById(R.id.iv_home_button_image).performClick();
	}

	/** Shows banner page index and taps it: the one screen it names (returned). */
	private static Intent clickBanner(Activity main, ViewPager banner, int index) throws Exception {
		// With no smooth scroll the pager jumps at once; await(() -> true) only runs the looper so
		// the pager lays out its pages.
		banner.setCurrentItem(index, false);
		Screens.await(() -> true);
		// The pager keeps neighbouring pages as children too. Only the child whose left edge
		// equals the pager's scroll offset is the page on screen, and only that one is tapped.
		for (int i = 0; i < banner.getChildCount(); i++) {
			View page = banner.getChildAt(i);
			if (page.getLeft() == banner.getScrollX()) {
				page.performClick();
			}
		}
		Intent named = Screens.started(main);
		// A second queued intent would mean one tap opened two screens.
		assertNull(shadowOf(main).peekNextStartedActivity());
		return named;
	}
}
