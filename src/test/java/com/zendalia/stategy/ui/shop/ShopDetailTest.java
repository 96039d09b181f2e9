/*
 * Drives the shop detail screen through the app's own UI against ContentServer. Each test opens
 * the Shop tab, taps an item, and then acts on the detail activity that the tap starts. It checks
 * dialogs, toasts, the clipboard, started intents and what the server recorded. openShop fills the
 * main and shop fields that detail() relies on, so it must run first, and detail() only finds a
 * detail started from main. The stored user_score preference is the point count the later exchange
 * dialogs show, so tests wait for it after every login.
 */
package com.zendalia.stategy.ui.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.netease.onmyoji.gl.wx.R;
import com.zendalia.stategy.Await;
import com.zendalia.stategy.mode.Shop_Detail;
import com.zendalia.stategy.ui.activity.MainActivity;
import com.zendalia.stategy.ui.activity.ReplacFragmentActivity;
import com.zendalia.stategy.util.PrefsHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import localserver.ContentServer;

/** Job 3: the shop detail (33) opened from the Shop tab: exchange, copy, points, login, address. */
@Config(qualifiers = "w360dp-h2000dp")
public class ShopDetailTest extends ScreenCase {
	/**
	 * Set by openShop; detail() reads the intents this activity starts.
	 */
	private MainActivity main;
	/**
	 * The Shop tab's root view, whose items detail() taps by their text.
	 */
	private View shop;

	/** The Shop tab, as the user opens it (the Me tab beside it is built too). */
	private void openShop() throws Exception {
		main = Screens.main();
		// Waiting for an item title means the list has loaded from the server before any test taps
		// into it.
		shop = Screens.tab(main, R.id.rb_assist_tab, 3);
		Screens.waitFor(shop, "游戏周边T恤");
	}

	/** Taps the item on the Shop tab and opens the detail it starts, once its content shows. */
	private ActivityController<ReplacFragmentActivity> detail(String item, String shown) throws Exception {
		Screens.tap(shop, item);
		// Wraps the started intent in a controller so a test can pause and resume the detail
		// around the login screen.
		ActivityController<ReplacFragmentActivity> detail = Screens.controller(Screens.started(main));
		// Returning before the content text shows would let a test tap exchange before the detail
		// has loaded.
		Screens.waitFor(Screens.screen(detail.get()), shown);
		return detail;
	}

	private static void loginWithPoints(String phone, int points) throws Exception {
		Screens.login(phone, "123456");
		// Callers pass the number the server holds for that phone, for example 500 for 13800138000
		// and 10 for 13900139000; a wrong number never matches, so the wait does not succeed.
		Await.until(() -> PrefsHelper.getInt("user_score", 0) == points);
	}

	/** Taps exchange and confirms in the points dialog. */
	private static void exchange(Activity detail) {
		// This helper assumes enough points, so the dialog offered is the confirm one and its yes
		// button sends the exchange; with too few points the same button leads elsewhere, as
		// tooFewPointsOffersTheScoreExplanation shows.
		Screens.click(detail, R.id.tv_shop_detail_gift_duihuan);
		Screens.dialog().findViewById(R.id.tv_dialog_shop_yes).performClick();
	}

	/**
	 * Signed out, exchange first starts the login screen; after login the resumed detail shows the
	 * points dialog, then the code, which it copies, and the server's score drops from 500 to 480.
	 */
	@Test
	public void loginFromTheDetailThenExchangeShowsACodeToCopyAndLaterTheClaimedCode() throws Exception {
		openShop();
		ActivityController<ReplacFragmentActivity> controller = detail("星际农场新手礼包", "礼包内容");
		Activity detail = controller.get();
		// The platform line comes from the detail's own content and is checked before any login.
		assertTrue(Screens.texts(Screens.screen(detail)).contains("适用平台 : 安卓"));
		Screens.click(detail, R.id.tv_shop_detail_gift_duihuan);
		Intent loginIntent = Screens.started(detail);
		// Without a login, the exchange button starts another screen instead of opening a dialog;
		// the postion extra of 51 identifies which screen.
		assertEquals(51, loginIntent.getIntExtra("postion", 0));

		// The detail is paused while the login screen is in front, as it would be on a device, and
		// is resumed once login has finished.
		controller.pause();
		Activity login = Screens.open(loginIntent);
		Screens.submitLogin(login, "13800138000", "123456");
		// The login screen finishes itself only after the server accepts the phone and password.
		Await.until(login::isFinishing);
		// the login keeps the user's points for the exchange dialog
		Await.until(() -> PrefsHelper.getInt("user_score", 0) == 500);
		// Resume and then idle, so whatever the detail does on its return has run before exchange
		// is tapped again.
		controller.resume();
		Screens.idle();

		Screens.click(detail, R.id.tv_shop_detail_gift_duihuan);
		Dialog dialog = Screens.dialog();
		// The dialog shows the 500 points the login stored in user_score.
		assertTrue(Screens.texts(dialog.getWindow().getDecorView()).contains("当前积分 : 500"));
		dialog.findViewById(R.id.tv_dialog_shop_yes).performClick();
		// The code arrives from the server after the confirm, so the test waits for it instead of
		// checking at once.
		Screens.waitFor(Screens.screen(detail), "SF-NEW-0001");
		Screens.click(detail, R.id.tv_shop_detail_gift_copy);
		ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// The copy button puts exactly the shown code on the system clipboard, as its first clip
		// item.
		assertEquals("SF-NEW-0001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		// The server charged the gift's price: 500 before and 480 after, so this gift costs 20
		// points.
		assertEquals(480, ContentServer.score("13800138000"));

		// opened again: the stand-in says it is claimed, and the screen shows the code it has
		Activity again = detail("星际农场新手礼包", "礼包内容").get();
		// A claimed gift shows its code without another exchange, and the exchange button is
		// hidden (GONE), not merely disabled.
		Screens.waitFor(Screens.screen(again), "SF-NEW-0001");
		assertEquals(View.GONE, again.findViewById(R.id.tv_shop_detail_gift_duihuan).getVisibility());
	}

	/**
	 * A user with 10 points gets the points notice instead of the confirm dialog. Its yes button
	 * starts another screen, with postion 64, and no exchange request ever reaches the server.
	 */
	@Test
	public void tooFewPointsOffersTheScoreExplanation() throws Exception {
		openShop();
		loginWithPoints("13900139000", 10);
		Activity detail = detail("星际农场新手礼包", "礼包内容").get();
		Screens.click(detail, R.id.tv_shop_detail_gift_duihuan);
		Dialog dialog = Screens.dialog();
		assertTrue(Screens.texts(dialog.getWindow().getDecorView()).contains("积分通知"));
		dialog.findViewById(R.id.tv_dialog_shop_yes).performClick();
		assertEquals(64, Screens.started(detail).getIntExtra("postion", 0));
		// lastRequest gives null for a path never requested, which shows the low-points path stops
		// before calling the server.
		assertEquals(null, ContentServer.lastRequest("api/gift/exchange"));
	}

	/**
	 * The T-shirt is a physical gift: after the exchange an address dialog appears. Its submission
	 * is toasted as uploaded, recorded by the server, and then shown on the detail.
	 */
	@Test
	public void physicalGiftAsksForTheAddressAndSubmitsIt() throws Exception {
		openShop();
		loginWithPoints("13800138000", 500);
		Activity detail = detail("游戏周边T恤", "兑换内容").get();
		exchange(detail);
		// The address dialog follows the exchange reply, so the wait lasts until the top dialog is
		// the one with the name field, not the confirm dialog before it.
		Await.until(() -> Screens.dialog().findViewById(R.id.et_sign_name) != null);
		Dialog address = Screens.dialog();
		Screens.submitAddress(address, "张三", "北京市海淀区1号", "13800138000");
		Await.until(() -> "上传成功!".equals(ShadowToast.getTextOfLatestToast()));
		// The server must have received the same name, address and phone that were typed.
		Screens.assertAddressSent("张三", "北京市海淀区1号", "13800138000");
		Screens.waitFor(Screens.screen(detail), "北京市海淀区1号");
	}

	/**
	 * Three different server answers per item: a level requirement refused with a toast despite
	 * 500 points, a card whose code panel and orders link appear, and a sold-out gift whose button
	 * is disabled.
	 */
	@Test
	public void theStandInsAnswersShow() throws Exception {
		openShop();
		loginWithPoints("13800138000", 500);
		// enough points, but the stand-in wants level 3
		Activity detail = detail("星际农场高手礼包", "礼包内容").get();
		exchange(detail);
		Await.until(() -> "等级不足".equals(ShadowToast.getTextOfLatestToast()));

		// a card (type 3) shows its code and leads to my orders
		Activity card = detail("十元话费卡", "兑换内容").get();
		exchange(card);
		// The code panel appears only once the card's exchange reply arrives; waiting on it keeps
		// the text check from running too early.
		Await.until(() -> card.findViewById(R.id.ll_shop_detail_gift_num_layout).isShown());
		assertTrue(Screens.texts(Screens.screen(card)).contains("可以进入 \"我的订单\" 查看其他兑换记录"));
		Screens.click(card, R.id.tv_shop_detail_gift_me);
		// The orders link starts another screen, identified by its postion extra of 57.
		assertEquals(57, Screens.started(card).getIntExtra("postion", 0));

		// none left: the stand-in's status greys the button out
		detail = detail("激流勇进会员卡", "礼包内容").get();
		// Sold out is settled when the detail loads, before any tap: the status text shows and the
		// exchange button is disabled.
		assertTrue(Screens.texts(Screens.screen(detail)).contains("已抢光"));
		assertTrue(!detail.findViewById(R.id.tv_shop_detail_gift_duihuan).isEnabled());
	}

	/**
	 * Opens the detail straight from a built intent, so neither the Shop tab nor the Me tab
	 * exists. After a login from there, the dialog must still show the 500 points.
	 */
	@Test
	public void loginFromADetailOpenedOffTheShopTabKnowsThePoints() throws Exception {
		// the Home banner's gift slide opens the detail; the Me tab was never built
		Shop_Detail gift = new Shop_Detail();
		gift.gift_id = 1;
		gift.title = "新手礼包免费领";
		// The extras match what the Shop tab sends: postion 33 and the Shop_Detail under key "33".
		// Only gift_id and title are set, so the detail must load its content itself.
		Activity detail = Screens.open(new Intent().putExtra("postion", 33).putExtra("33", gift));
		Screens.waitFor(Screens.screen(detail), "礼包内容");
		Screens.click(detail, R.id.tv_shop_detail_gift_duihuan);
		// Unlike the first test, the detail is not paused; the login screen is opened directly
		// from the intent the detail started.
		Activity login = Screens.open(Screens.started(detail));
		Screens.submitLogin(login, "13800138000", "123456");
		// The points must be stored even though the Me tab was never built.
		Await.until(() -> PrefsHelper.getInt("user_score", 0) == 500);
		Screens.click(detail, R.id.tv_shop_detail_gift_duihuan);
		assertTrue(Screens.texts(Screens.dialog().getWindow().getDecorView()).contains("当前积分 : 500"));
	}
}
