/*
 * Tests the game and strategy tab of MainActivity against ContentServer: the tab opens on the
 * games grid, one toggle loads the strategy grid on its first showing, and the other switches
 * back. Requests are checked by their "type" and "page" parameters and by how many were sent. A
 * pull up on the one-page games grid must send nothing, while a pull down reloads page 1. A second
 * test hosts GameRecommendFragment alone and checks that reload fills it.
 */
package com.zendalia.stategy.ui.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.zendalia.stategy.ui.activity.MainActivity;
import com.zendalia.stategy.ui.fragment.GameRecommendFragment;
import com.zendalia.stategy.ui.pulltorefresh.library.PullToRefreshGridView;
import com.netease.onmyoji.gl.wx.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import localserver.ContentServer;

/** Job 6: the game and strategy tab (2) of MainActivity. */
public class GameAndStrategyTabTest extends ScreenCase {

	@Test
	public void gamesAndStrategiesSwitchAndPage() throws Exception {
		Activity main = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		main.findViewById(R.id.rb_recommend_tab).performClick();
		// The wait ends once a game title shows and the other listed text has gone from the
		// screen.
		Screens.await(() -> Screens.shows(main, "激流勇进") && !Screens.shows(main, "热门文章"));
		assertTrue(Screens.shows(main, "游戏推荐") && Screens.shows(main, "攻略推荐"));
		// The games grid asks for type 1 and the strategy grid for type 2.
		assertEquals("1", ContentServer.lastRequest("api/game/recommend").params.get("type"));

		// Strategy grid, loaded on its first showing; back to games without asking again.
		Screens.click(main, "攻略推荐");
		Screens.await(() -> Screens.shows(main, "方块工匠图鉴") && !Screens.shows(main, "激流勇进"));
		assertEquals("2", ContentServer.lastRequest("api/game/recommend").params.get("type"));
		// The count after the strategy load is the baseline; switching back to games and pulling
		// up must not raise it.
		int asked = Screens.requests("api/game/recommend");
		Screens.click(main, "游戏推荐");
		assertTrue(Screens.shows(main, "激流勇进") && !Screens.shows(main, "方块工匠图鉴"));

		// One page only (has_more 0): a pull up asks nothing, a pull down reloads page 1.
		PullToRefreshGridView games = (PullToRefreshGridView) main.findViewById(R.id.gv_game_recommend_);
		// A negative distance pulls up from the end; one idle second gives any paging request time
		// to start, and the count must stay the same.
		Screens.pull(games, -600);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(asked, Screens.requests("api/game/recommend"));
		Screens.pull(games, 600);
		// A pull down sends exactly one more request, for page 1 of type 1.
		Screens.await(() -> Screens.requests("api/game/recommend") == asked + 1);
		assertEquals("1|1", ContentServer.lastRequest("api/game/recommend").params.get("page") + "|"
				+ ContentServer.lastRequest("api/game/recommend").params.get("type"));
		Screens.await(() -> Screens.shows(main, "激流勇进"));
		assertFalse(Screens.shows(main, "方块工匠图鉴"));
	}

	@Test
	public void gameRecommendPageShowsTheGamesItLoads() throws Exception {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		GameRecommendFragment page = new GameRecommendFragment();
		// commitNow attaches the fragment synchronously, so its views exist before reload is
		// called.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
		page.reload();
		Screens.await(() -> Screens.shows(host, "激流勇进"));
	}
}
