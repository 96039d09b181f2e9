package com.zendalia.stategy.ui.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.netease.onmyoji.gl.wx.R;
import com.zendalia.stategy.Await;
import com.zendalia.stategy.mode.Shop_Detail;
import com.zendalia.stategy.ui.activity.MainActivity;
import com.zendalia.stategy.ui.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import localserver.ContentServer;

/** Jobs 1 and 2: the Shop tab (banner, gifts, items, paging, retry), a game's gift list, on to a gift. */
@Config(qualifiers = "w360dp-h2000dp")
public class ShopTest extends ScreenCase {
	@Test
	public void shopTabShowsBannerGiftsAndItemsThenAGameGiftList() throws Exception {
		MainActivity main = Screens.main();
		View shop = Screens.tab(main, R.id.rb_assist_tab, 3);
		Screens.waitFor(shop, "兑换积分 : 300");
		assertTrue(Screens.texts(shop).contains("星际农场新手礼包"));

		// the banner's first slide is the stand-in's gift 1 (redirect 501)
		((ViewPager) shop.findViewById(R.id.banner_pv)).getChildAt(0).performClick();
		assertEquals(1, ((Shop_Detail) Screens.started(main).getSerializableExtra("33")).gift_id);

		// paging: the stand-in says there is no more, so a pull from the end asks for nothing
		PullToRefreshListView list = (PullToRefreshListView) shop.findViewById(R.id.lv_shop);
		int requests = ContentServer.received.size();
		pull(list, true);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("没有更多数据了!", ShadowToast.getTextOfLatestToast());

		Screens.tap(shop, "星际农场");
		Activity gifts = Screens.next(main);
		View giftScreen = Screens.screen(gifts);
		Screens.waitFor(giftScreen, "星际农场新手礼包");
		assertTrue(Screens.texts(giftScreen).contains(" 金币x1000，体力x50 "));

		// each pull down loads the first page again, and the refresh ends once it is in
		PullToRefreshListView giftList = (PullToRefreshListView) giftScreen.findViewById(R.id.lv_gift_list);
		for (int pulls = 0; pulls < 2; pulls++) {
			ContentServer.Received last = ContentServer.lastRequest("api/gift/list");
			pull(giftList, false);
			Await.until(() -> ContentServer.lastRequest("api/gift/list") != last
					&& !Screens.texts(giftScreen).contains("正在刷新..."));
			assertEquals("1", ContentServer.lastRequest("api/gift/list").params.get("page"));
		}

		Screens.tap(giftScreen, "星际农场新手礼包");
		Intent detail = Screens.started(gifts);
		assertEquals(33, detail.getIntExtra("postion", 0));
		assertEquals(1, ((Shop_Detail) detail.getSerializableExtra("33")).gift_id);
	}

	@Test
	public void shopTabWithTheServerDownShowsTheErrorAndRetryLoads() throws Exception {
		ContentServer.stop();
		MainActivity main = Screens.main();
		View shop = Screens.tab(main, R.id.rb_assist_tab, 3);
		Await.until(() -> shop.findViewById(R.id.shop_error).isShown());
		ContentServer.start(18631);
		shop.findViewById(R.id.btn_contentpager).performClick();
		Screens.waitFor(shop, "兑换积分 : 300");
		assertFalse(shop.findViewById(R.id.shop_error).isShown());
	}

	/** A finger drag up from the list's last row (up), or down from its first. */
	private static void pull(PullToRefreshListView list, boolean up) {
		ListView inner = list.getRefreshableView();
		inner.setSelection(up ? inner.getCount() - 1 : 0);
		Screens.idle();
		long t = SystemClock.uptimeMillis();
		float x = list.getWidth() / 2f;
		float y = up ? list.getHeight() - 10f : 10f;
		float dy = up ? -200 : 200;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y + dy, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y + 2 * dy, 0));
	}
}
