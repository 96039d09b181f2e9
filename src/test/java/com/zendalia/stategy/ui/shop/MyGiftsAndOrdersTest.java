/*
 * Before each test, logs in and claims two gifts directly through GiftCodeTask with the exchange
 * URL, so the code list and the order list both have content. The tests then open each list from
 * the Me tab. The code screen copies its code to the clipboard, and the order screen takes a
 * delivery address through its dialog, which ContentServer records.
 */
package com.zendalia.stategy.ui.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.netease.onmyoji.gl.wx.R;
import com.zendalia.stategy.Await;
import com.zendalia.stategy.content.gift.GiftCodeCallback;
import com.zendalia.stategy.content.gift.GiftCodeTask;
import com.zendalia.stategy.mode.GiftCodeBean;
import com.zendalia.stategy.ui.activity.MainActivity;
import com.zendalia.stategy.util.ApiUrls;
import com.zendalia.stategy.util.PrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

/** Job 4: my gift codes (55) and my orders (57) from the Me tab, the order taking its address. */
@Config(qualifiers = "w360dp-h2000dp")
public class MyGiftsAndOrdersTest extends ScreenCase {
	private MainActivity main;
	private View me;

	@Before
	public void setUp() throws Exception {
		main = Screens.main();
		me = Screens.tab(main, R.id.rb_me_tab, 4);
		// Login must come first, because exchange builds its URL from the stored token.
		Screens.login("13800138000", "123456");
		// a gift code (1) and the T-shirt (5), claimed the way the shop detail claims them
		exchange(1);
		exchange(5);
	}

	/**
	 * Formats EXCHANGE_GIFT_URL with the token and gift id, runs the task and waits until a
	 * callback writes answered: order_type on success, -1 on failure. The value 0 stands for no
	 * answer yet.
	 */
	private static void exchange(int giftId) throws Exception {
		final AtomicInteger answered = new AtomicInteger();
		String url = String.format(ApiUrls.EXCHANGE_GIFT_URL, PrefsHelper.getString("login_token", ""), giftId);
		new GiftCodeTask(RuntimeEnvironment.getApplication(), url, new GiftCodeCallback() {
			@Override
			public void onSuccess(GiftCodeBean bean) {
				answered.set(bean.order_type);
			}

			@Override
			public void onFailure(String message, int code) {
				answered.set(-1);
			}
		}).execute();
		Await.until(() -> answered.get() != 0);
		// Both claims must come back with order_type 1; a failure would show as -1.
		assertEquals(1, answered.get());
	}

	@Test
	public void myGiftCodesListsTheCodeToCopy() throws Exception {
		me.findViewById(R.id.rl_gift).performClick();
		Activity codes = Screens.next(main);
		// The list loads asynchronously, so the test waits for the code before tapping copy.
		Screens.waitFor(Screens.screen(codes), "SF-NEW-0001");
		Screens.click(codes, R.id.tv_my_gift_code_item_copy);
		ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// The copy button puts exactly the code into the clipboard's first item.
		assertEquals("SF-NEW-0001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void myOrdersTakeTheAddressOfThePhysicalGift() throws Exception {
		me.findViewById(R.id.rl_indent).performClick();
		Activity orders = Screens.next(main);
		View screen = Screens.screen(orders);
		Screens.waitFor(screen, "游戏周边T恤");
		// a physical gift has no code to copy
		assertFalse(Screens.texts(screen).contains("复制"));
		// The tap climbs from the label to the nearest clickable parent.
		Screens.tap(screen, "填写收货地址");
		Dialog address = Screens.dialog();
		Screens.submitAddress(address, "李四", "上海市浦东新区2号", "13800138000");
		// Submission is asynchronous, so the test waits for the toast before reading the recorded
		// request.
		Await.until(() -> "提交成功!".equals(ShadowToast.getTextOfLatestToast()));
		Screens.assertAddressSent("李四", "上海市浦东新区2号", "13800138000");
		// Once the address is in, the order shows a new status.
		Screens.waitFor(screen, "待审核");
	}
}
