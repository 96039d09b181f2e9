/*
 * Helpers for the download tests that act on Robolectric from outside the activity. They fake the
 * network type and installed packages, search view trees by id, and wait by running the main
 * looper through Await until a condition holds. awaitStarted and nextStarted read the
 * application's started-activity queue, so intents started from any context are seen, and each
 * read takes one intent off the queue.
 */
package com.zendalia.stategy.ui.download;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;

import com.zendalia.stategy.Await;
import com.zendalia.stategy.content.startup.AppStartProcessor;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;


/** Test support: runs the paused main looper while downloads go on, finds views, sets the network. */
final class Screens {
	private Screens() {
	}

	/** Runs the app's start config request (as the splash does) and waits until it is stored. */
	static void startConfig() throws Exception {
		// The wait watches the game URL key in this prefs file; a non-empty value means the config
		// answer has been stored.
		final android.content.SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences(
				"hj_Strategy_Statistics_time_setting", Context.MODE_PRIVATE);
		// The request completes asynchronously, hence the await on the stored URL that follows.
		new AppStartProcessor(RuntimeEnvironment.getApplication()).execute();
		await(() -> prefs.getString("hj_Strategy_Statistics_time_setting_game_url", "").length() > 0);
	}

	/** Runs the main looper until done, at most 20 s. */
	static void await(Callable<Boolean> done) throws Exception {
		Await.clocked(20000, done);
	}

	/** The views with this id under root, shown or not. */
	static List<View> find(View root, int id) {
		// Depth first with the parent before its children, so the first entry is the match nearest
		// the root along the earliest branch.
		List<View> out = new ArrayList<View>();
		collect(root, id, out);
		return out;
	}

	/**
	 * Visibility is ignored, and a matching group is both added and searched, so nested views
	 * sharing the id are all collected.
	 */
	private static void collect(View view, int id, List<View> out) {
		if (view.getId() == id) {
			out.add(view);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), id, out);
			}
		}
	}

	/**
	 * Gives null when no view has the id.
	 */
	static View first(View root, int id) {
		List<View> views = find(root, id);
		return views.isEmpty() ? null : views.get(0);
	}

	/** The dialog shown last, when it is still showing. */
	static Dialog shownDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Also null when the latest dialog has been dismissed, so instanceof checks in waits stay
		// false until a dialog is actually up.
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	/** The message text of an alert dialog. */
	static String message(android.app.AlertDialog dialog) {
		// android.R.id.message is the framework id of an alert dialog's message view.
		return ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString();
	}

	/** Makes the active network Wi-Fi (true) or mobile data (false). */
	static void network(boolean wifi) {
		Context app = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Subtype 0 and available true, with CONNECTED set as both the detailed and the overall
		// state.
		NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true,
				NetworkInfo.State.CONNECTED);
		shadowOf(cm).setActiveNetworkInfo(info);
	}

	/** Installs a package with a launcher activity. */
	static void install(String pkg) {
		Context app = RuntimeEnvironment.getApplication();
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		// Registering the PackageInfo makes the package count as installed; the launcher entry
		// below is separate, so that a launch query also resolves.
		shadowOf(app.getPackageManager()).installPackage(info);
		ResolveInfo launcher = new ResolveInfo();
		launcher.activityInfo = new android.content.pm.ActivityInfo();
		launcher.activityInfo.packageName = pkg;
		// The activity name is pkg plus .Main and is only used for resolution.
		launcher.activityInfo.name = pkg + ".Main";
		launcher.activityInfo.applicationInfo = info.applicationInfo;
		// Keyed on a MAIN/LAUNCHER intent for this package, so only that form of query gets the
		// launcher back.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), launcher);
	}

	/** Waits for the app to start an activity and returns its intent. */
	static Intent awaitStarted() throws Exception {
		// peek leaves the intent in the queue so that nextStarted can then take it.
		await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		return nextStarted();
	}

	/** The next activity the app started (from any context), or null. */
	static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}
}
