/*
 * Opens activities the way the app does, building them under Robolectric from the intents earlier
 * screens started, and records each controller in OPENED so close can destroy them after the test.
 * Screens are driven by typing into EditTexts and clicking, and each click is followed by idling
 * the main looper so posted work runs. Waits go through Await.until polling a condition. texts,
 * withText and tap search only visible views, depth first. ReplacFragmentActivity hosts most
 * screens, chosen by its postion extra.
 */
package com.zendalia.stategy.ui.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.netease.onmyoji.gl.wx.R;
import com.zendalia.stategy.Await;
import com.zendalia.stategy.ui.activity.MainActivity;
import com.zendalia.stategy.ui.activity.ReplacFragmentActivity;
import com.zendalia.stategy.ui.navigation.FragmentFactory;
import com.zendalia.stategy.util.PrefsHelper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import localserver.ContentServer;

/** Runs screens the way the app opens them: activities from the intents the app starts. */
final class Screens {
	private Screens() {
	}

	/** Screens opened by the test, closed after it so their download observers go with them. */
	private static final List<ActivityController<?>> OPENED = new ArrayList<ActivityController<?>>();

	/**
	 * Destroys the screens in opening order, then clears the list, so a second call does nothing.
	 */
	static void close() {
		for (ActivityController<?> c : OPENED) {
			c.pause().stop().destroy();
		}
		OPENED.clear();
	}

	static MainActivity main() {
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		// Recorded so that close destroys it after the test.
		OPENED.add(c);
		return c.get();
	}

	/** MainActivity with the tab button checked, as a tap on it does. */
	static View tab(MainActivity main, int buttonId, int factoryId) {
		((RadioButton) main.findViewById(buttonId)).setChecked(true);
		// Idle so the tab change and fragment creation run before the view is read.
		idle();
		// Reads the view through FragmentFactory by factory id, for example 4 for the Me tab, so
		// buttonId and factoryId must name the same tab.
		return FragmentFactory.getFragment(factoryId).getView();
	}

	static Activity open(int position) {
		// The position goes in the postion extra, the same key MeTabTest reads from the intents
		// MainActivity starts.
		return open(new Intent().putExtra("postion", position));
	}

	static Activity open(Intent intent) {
		return controller(intent).get();
	}

	static ActivityController<ReplacFragmentActivity> controller(Intent intent) {
		// Sets the component explicitly so that intents built here, as by open(int), still target
		// ReplacFragmentActivity.
		intent.setClassName("com.netease.onmyoji.gl.wx", ReplacFragmentActivity.class.getName());
		ActivityController<ReplacFragmentActivity> c = Robolectric.buildActivity(ReplacFragmentActivity.class, intent).setup();
		OPENED.add(c);
		return c;
	}

	/** Opens the activity the given one started last (waits for it). */
	static Activity next(final Activity from) throws Exception {
		Intent intent = started(from);
		// Only ReplacFragmentActivity intents are opened; any other started activity gives null.
		if (intent.getComponent().getClassName().equals(ReplacFragmentActivity.class.getName())) {
			return open(intent);
		}
		return null;
	}

	static Intent started(final Activity from) throws Exception {
		// Peeks to wait, then gets to take the intent off the queue, so the next call sees the
		// next started activity.
		Await.until(() -> shadowOf(from).peekNextStartedActivity() != null);
		return shadowOf(from).getNextStartedActivity();
	}

	/** Logs in through the login screen (51) as a user does. */
	static void login(String phone, String password) throws Exception {
		submitLogin(open(51), phone, password);
		// Waits until a token is stored, while the login screen stays open in OPENED until close.
		Await.until(() -> !PrefsHelper.getString("login_token", "").isEmpty());
	}

	/**
	 * Fills both fields and taps login; the click is idled, but the server's answer is not awaited
	 * here.
	 */
	static void submitLogin(Activity login, String phone, String password) {
		type(login, R.id.ed_login_phone_fragment, phone);
		type(login, R.id.ed_login_password_fragment, password);
		click(login, R.id.tv_login_button_fragment);
	}

	/** Fills the address dialog (SignAddressDialog) and submits it. */
	static void submitAddress(Dialog dialog, String name, String address, String mobile) {
		((EditText) dialog.findViewById(R.id.et_sign_name)).setText(name);
		((EditText) dialog.findViewById(R.id.et_sign_address)).setText(address);
		((EditText) dialog.findViewById(R.id.et_sign_phone)).setText(mobile);
		// No idle after the click; callers wait for the toast instead.
		dialog.findViewById(R.id.tv_save_and_commit).performClick();
	}

	static void assertAddressSent(String name, String address, String mobile) {
		// Reads the last api/order/address request ContentServer recorded.
		ContentServer.Received sent = ContentServer.lastRequest("api/order/address");
		assertEquals(name, sent.params.get("name"));
		assertEquals(address, sent.params.get("address"));
		assertEquals(mobile, sent.params.get("mobile"));
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		// Idling after every click lets handlers posted to the main looper run before the next
		// step.
		idle();
	}

	static void idle() {
		// Runs every task on the main looper that is due now.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static View screen(Activity a) {
		return a.getWindow().getDecorView();
	}

	/** The dialog shown last. */
	static Dialog dialog() {
		// Idles first so a dialog posted by the last action is shown before the list is read. The
		// last entry is the most recent, and the result is null when none was shown.
		idle();
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		return shown.isEmpty() ? null : shown.get(shown.size() - 1);
	}

	static void waitFor(final View root, final String text) throws Exception {
		try {
			Await.until(() -> texts(root).contains(text));
		} catch (AssertionError e) {
			// Rethrows with the texts seen, so a failed wait shows what the screen held.
			throw new AssertionError("no \"" + text + "\" in " + texts(root));
		}
	}

	/** Texts of the shown TextViews under root. */
	static List<String> texts(View root) {
		List<String> out = new ArrayList<>();
		collect(root, out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		// A view that is invisible or gone is skipped along with all of its children.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts are left out.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	/** Taps the shown text: the view with it, or the nearest parent that takes clicks. */
	static void tap(View root, String text) {
		View v = withText(root, text);
		if (v == null) {
			throw new AssertionError("no \"" + text + "\" in " + texts(root));
		}
		// Climbs from the TextView to the first ancestor with a click listener and stops at the
		// root, so a label inside a clickable row taps the row.
		while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
			v = (View) v.getParent();
		}
		v.performClick();
		idle();
	}

	/** The shown TextView whose text is text. */
	static TextView withText(View root, String text) {
		// Returns the first visible TextView, depth first, whose text equals text exactly; partial
		// matches do not count.
		if (root.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView found = withText(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
