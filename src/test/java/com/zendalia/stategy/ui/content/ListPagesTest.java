/*
 * Opens the list screens behind the Home tab's buttons and its hot-articles "more" link, then
 * checks tabs, rows, image cells and paging. pageOnPullUp and clickRow are shared helpers that
 * SearchTest also uses. pageOnPullUp scrolls to the end of the list and pulls up until a given
 * last item appears, then proves that one more pull sends nothing. clickRow climbs from a shown
 * text to its list row and taps it the way the list itself would.
 */
package com.zendalia.stategy.ui.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;

import com.zendalia.stategy.mode.HjSaveArticleInfo;
import com.zendalia.stategy.ui.pulltorefresh.library.PullToRefreshBase;
import com.zendalia.stategy.ui.view.NoScroolGridView;
import com.netease.onmyoji.gl.wx.R;

import org.junit.Test;

import java.time.Duration;

import localserver.ContentServer;

/** Job 3: list pages opened from the Home tab's buttons, and list more (23). */
public class ListPagesTest extends ScreenCase {

	@Test
	public void listPagesShowTagTabsArticlesAndImages() throws Exception {
		Activity main = Screens.home();
		ViewGroup buttons = Screens.find(main.getWindow().getDecorView(), NoScroolGridView.class);

		// Guide (list_style 2): tabs 入门 / 进阶, article rows; a row opens the detail page ("101").
		buttons.getChildAt(0).findViewById(R.id.iv_home_button_image).performClick();
		Activity guide = Screens.start(Screens.started(main));
		Screens.await(() -> Screens.shows(guide, "新手第一天该做什么"));
		assertTrue(Screens.shows(guide, "新手攻略") && Screens.shows(guide, "进阶"));
		// Before the tab switch, no shown view under the pager holds the second tab's article.
		assertEquals(null, Screens.withText(guide.findViewById(R.id.vp_list_content), "进阶阵容搭配"));
		Screens.click(guide, "进阶");
		// The host runs no page scroll animation: the tab's page is in the pager, not yet on screen.
		Screens.await(() -> Screens.withText(guide.findViewById(R.id.vp_list_content), "进阶阵容搭配") != null);
		((ViewPager) guide.findViewById(R.id.vp_list_content)).setCurrentItem(1, false);
		// The tap goes through the list's item click, so the article source 101 checked below is
		// what the list's own item listener sets.
		clickRow(guide, "进阶阵容搭配");
		HjSaveArticleInfo article = Screens.started(guide).getParcelableExtra("info");
		assertEquals("1003|101", article.getId() + "|" + article.getFrom());

		// Heroes (list_style 1): the image grid of tag 战士; a cell opens its article.
		buttons.getChildAt(1).findViewById(R.id.iv_home_button_image).performClick();
		Activity heroes = Screens.start(Screens.started(main));
		Screens.await(() -> Screens.shows(heroes, "战士：疾风"));
		clickRow(heroes, "战士：疾风");
		article = Screens.started(heroes).getParcelableExtra("info");
		// The image cell opens its article with the same source, 101, as the guide list, and with
		// is_url 0.
		assertEquals("1006|101|0", article.getId() + "|" + article.getFrom() + "|" + article.getIs_url());
	}

	@Test
	public void articleListsLoadPageByPageUntilTheLastPage() throws Exception {
		Activity main = Screens.home();
		ViewGroup buttons = Screens.find(main.getWindow().getDecorView(), NoScroolGridView.class);

		// News: no tags, 10 articles a page, the next page on a pull up, then no more.
		buttons.getChildAt(2).findViewById(R.id.iv_home_button_image).performClick();
		Activity news = Screens.start(Screens.started(main));
		Screens.await(() -> Screens.shows(news, "游戏资讯第8期"));
		assertTrue(Screens.shows(news, "版本更新公告") && !Screens.shows(news, "游戏资讯第7期"));
		// The news list expects pt_lv_list_info to be GONE.
		assertEquals(View.GONE, news.findViewById(R.id.pt_lv_list_info).getVisibility());
		pageOnPullUp(news, "api/list/info", "游戏资讯第1期");

		// List more (23): all articles newest first, 10 a page; a row opens its article ("105").
		View hot = (View) Screens.withText(main.getWindow().getDecorView(), "热门文章").getParent();
		Screens.withText(hot, "更多").performClick();
		Activity more = Screens.start(Screens.started(main));
		Screens.await(() -> Screens.shows(more, "游戏资讯第16期"));
		assertTrue(Screens.shows(more, "游戏热门文章") && !Screens.shows(more, "游戏资讯第15期"));
		pageOnPullUp(more, "api/list/more", "战士档案1");
		clickRow(more, "战士档案1");
		HjSaveArticleInfo article = Screens.started(more).getParcelableExtra("info");
		assertEquals("1201|105", article.getId() + "|" + article.getFrom());

		// Heroes' image grid of tag 战士: 12 a page, the 13th on a pull up.
		buttons.getChildAt(1).findViewById(R.id.iv_home_button_image).performClick();
		Activity heroes = Screens.start(Screens.started(main));
		Screens.await(() -> Screens.shows(heroes, "战士：疾风"));
		// The 13th item is not among the grid's first 12 cells until a pull up loads it.
		assertFalse(Screens.shows(heroes, "战士档案1"));
		pageOnPullUp(heroes, "api/list/image", "战士档案1");
	}

	/** Pulls up, a page at a time, until the last page (has_more 0) is in; one more pull asks for nothing. */
	static void pageOnPullUp(Activity activity, String path, String last) throws Exception {
		PullToRefreshBase<?> pull = Screens.find(activity.getWindow().getDecorView(), PullToRefreshBase.class);
		AbsListView list = (AbsListView) pull.getRefreshableView();
		while (true) {
			// Selecting the last row, then waiting until it is really visible, puts the list at
			// its end before each check and pull.
			list.setSelection(list.getCount() - 1);
			Screens.await(() -> list.getLastVisiblePosition() == list.getCount() - 1);
			// The check comes before the pull, so the loop stops as soon as the last expected item
			// shows. If a pull adds no rows, the wait below runs out its 10 s limit instead of
			// looping forever.
			if (Screens.shows(activity, last)) {
				break;
			}
			// The row count is taken before the pull; the wait ends once the next page's rows have
			// been appended.
			int rows = list.getCount();
			Screens.pull(pull, -600);
			Screens.await(() -> list.getCount() > rows);
		}
		int requests = Screens.requests(path);
		// With has_more 0 already reached, this extra pull must leave the request count for the
		// path unchanged; the one-second idle lets any late request arrive first.
		Screens.pull(pull, -600);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(requests, Screens.requests(path));
	}

	/** Clicks the list or grid row that shows the text, as a tap on an item does. */
	static void clickRow(Activity activity, String text) {
		android.view.View view = Screens.withText(activity.getWindow().getDecorView(), text);
		// Climbs from the text view to the direct child of the nearest AbsListView, which is the
		// row view that getPositionForView can map.
		while (!(view.getParent() instanceof AbsListView)) {
			view = (android.view.View) view.getParent();
		}
		AbsListView list = (AbsListView) view.getParent();
		int position = list.getPositionForView(view);
		// performItemClick calls the list's item-click listener with the row's adapter position
		// and id, as a real tap on the row does.
		list.performItemClick(view, position, list.getItemIdAtPosition(position));
	}
}
