/*
 * Opens screens, reads them and drives them for the content tests, on Robolectric's main looper.
 * Every activity started here is recorded in OPEN so closeAll can destroy it after the test. The
 * server's request log is counted through requests. Views are found by shown text or type, and
 * only views that are shown count. Clicks, pulls and waits all run the main looper before
 * returning, so callers see the UI after the event has been handled.
 */
package com.zendalia.stategy.ui.content;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendalia.stategy.Await;
import com.zendalia.stategy.Shown;
import com.zendalia.stategy.database.ArticleStore;
import com.zendalia.stategy.ui.activity.MainActivity;
import com.zendalia.stategy.ui.activity.ReplacFragmentActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import localserver.ContentServer;

/** Opens the app's screens as the app does and reads what they show (test helper). */
final class Screens {
	private Screens() {
	}

	/**
	 * This list is static and shared by every test in the process. It holds the controllers in
	 * start order; closeAll empties it after each test.
	 */
	private static final List<ActivityController<? extends Activity>> OPEN = new ArrayList<>();

	/** Closes (destroys) the screens opened here, newest first, as leaving them does; clears saved articles. */
	static void closeAll() {
		for (int i = OPEN.size() - 1; i >= 0; i--) {
			ActivityController<? extends Activity> controller = OPEN.get(i);
			// Screens that the app has already finished and destroyed itself are skipped.
			if (!controller.get().isDestroyed()) {
				controller.pause().stop().destroy();
			}
		}
		OPEN.clear();
		// Tasks posted during teardown run before the shared article store is cleared.
		shadowOf(Looper.getMainLooper()).idle();
		ArticleStore.getInstance(RuntimeEnvironment.getApplication()).clearArticles();
	}

	/** The content server stand-in up with its seed data; no saved articles (the store is one per process). */
	static void servers() throws Exception {
		ArticleStore.getInstance(RuntimeEnvironment.getApplication()).clearArticles();
		// The server is started, then reset, before every test, so requests() and lastRequest see
		// only this test's calls.
		ContentServer.start(18631);
		ContentServer.reset();
	}

	/** MainActivity as the launcher's next screen opens it, once its Home tab shows the hot games. */
	static Activity home() throws Exception {
		Activity main = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		await(() -> shows(main, "星际农场"));
		return main;
	}

	/** ReplacFragmentActivity with the "postion" extra only, as the Me tab (49) and the gift page (35) open it. */
	static Activity open(int position) {
		return start(new Intent(RuntimeEnvironment.getApplication(), ReplacFragmentActivity.class)
				.putExtra("postion", position));
	}

	/** Starts the activity of the intent, the intent passed through a Parcel as the system does. */
	static Activity start(Intent intent) {
		// Writing the intent to a Parcel and reading it back makes the started activity receive
		// copies of the extras. An extra that cannot be parcelled fails here, as it would between
		// real activities.
		Parcel parcel = Parcel.obtain();
		intent.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		intent = Intent.CREATOR.createFromParcel(parcel);
		parcel.recycle();
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> type = (Class<? extends Activity>) Class
					.forName(intent.getComponent().getClassName());
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
			OPEN.add(controller);
			// setup drives the activity through create, start, resume and making it visible before
			// it is returned.
			return controller.setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The activity the given one started last (and takes it off the list). */
	static Intent started(Activity from) throws Exception {
		// getNextStartedActivity takes the intent off the queue, so the next call returns the
		// intent after it.
		await(() -> shadowOf(from).peekNextStartedActivity() != null);
		return shadowOf(from).getNextStartedActivity();
	}

	/** Runs the main looper, its clock going with real time, until done (at most 10 s). */
	static void await(Callable<Boolean> done) throws Exception {
		// Idling first runs tasks that a click has just queued. Idling again afterwards runs
		// whatever was posted while the condition was becoming true.
		shadowOf(Looper.getMainLooper()).idle();
		Await.clocked(10000, done);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** How many requests the content server got whose path starts with the prefix. */
	static int requests(String pathPrefix) {
		int n = 0;
		synchronized (ContentServer.received) {
			for (ContentServer.Received r : ContentServer.received) {
				// This is a prefix match: a prefix of "api/list" would count every request to
				// "api/list/info", "api/list/more" and "api/list/image".
				n += r.path.startsWith(pathPrefix) ? 1 : 0;
			}
		}
		return n;
	}

	static boolean shows(Activity activity, String text) {
		// Pending main looper tasks run first, so updates already posted are on the views before
		// their texts are read.
		shadowOf(Looper.getMainLooper()).idle();
		return Shown.texts(activity.getWindow().getDecorView()).contains(text);
	}

	/** The first shown TextView with this text (on or off the screen), or null. */
	static TextView withText(View root, String text) {
		List<TextView> all = allWithText(root, text, new ArrayList<TextView>());
		return all.isEmpty() ? null : all.get(0);
	}

	private static List<TextView> allWithText(View root, String text, List<TextView> found) {
		// A view that is not shown is skipped together with its whole subtree. A shown view that
		// is only scrolled off the screen still counts.
		if (!root.isShown()) {
			return found;
		}
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			found.add((TextView) root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				allWithText(((ViewGroup) root).getChildAt(i), text, found);
			}
		}
		return found;
	}

	/** Clicks the first view showing the text that (or whose parent) takes clicks, on the screen. */
	static void click(Activity activity, String text) {
		for (View view : allWithText(activity.getWindow().getDecorView(), text, new ArrayList<TextView>())) {
			// Unlike withText, a click needs the text to have a visible area on the screen.
			if (!view.getGlobalVisibleRect(new Rect())) {
				continue;
			}
			// Climbs to the nearest ancestor that has a click listener. If none has one, the next
			// match is tried, and the method fails only after every match has been tried.
			while (view != null && !view.hasOnClickListeners()) {
				view = view.getParent() instanceof View ? (View) view.getParent() : null;
			}
			if (view != null) {
				view.performClick();
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		throw new AssertionError("nothing clickable shows " + text);
	}

	/** The first shown view of the type under root, depth first, or null. */
	static <T extends View> T find(View root, Class<T> type) {
		if (!root.isShown()) {
			return null;
		}
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** A finger drag over the view: down (dy > 0) or up (dy < 0). */
	static void pull(View view, int dy) {
		// For dy 600 the drag goes from y 10 through 310 to 610. For dy -600 on a view 1000 tall,
		// it goes from 990 through 690 to 390. All three events share the same down time and are
		// 50 ms apart, at the view's horizontal centre.
		long t = SystemClock.uptimeMillis();
		int x = view.getWidth() / 2;
		int y = dy > 0 ? 10 : view.getHeight() - 10;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y + dy / 2, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y + dy, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
