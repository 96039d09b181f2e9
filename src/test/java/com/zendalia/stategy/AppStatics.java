/*
 * Resets the static state the app keeps between Robolectric tests, so each test starts with no
 * login and with preference holders bound to its own context.
 */
package com.zendalia.stategy;

import com.zendalia.stategy.content.applist.AppListController;
import com.zendalia.stategy.ui.navigation.FragmentFactory;
import com.zendalia.stategy.util.PrefsHelper;

import java.lang.reflect.Field;

import localserver.ContentServer;

/** Test helper: a fresh start between tests. */
public final class AppStatics {
	private AppStatics() {
	}

	/**
	 * Starts the content server stand-in afresh and drops what the app keeps in statics between
	 * tests: the "config" preferences (no login), the cached tab fragments (as after
	 * MainActivity.onDestroy), the installed-apps singletons.
	 */
	public static void reset() throws Exception {
		// The server is started on a fixed port and then reset, so each test begins with it
		// cleared.
		ContentServer.start(18631);
		ContentServer.reset();
		// Dropping the cache means no fragment from an earlier test is reused.
		FragmentFactory.FRAGMENT_CACHE = null;
		// PrefsHelper keeps the first test's preferences in a static: start each test on its own
		Field prefs = PrefsHelper.class.getDeclaredField("prefs");
		// The field is private, so reflection is used; because the field is static, null is passed
		// as the instance.
		prefs.setAccessible(true);
		prefs.set(null, null);
		// the installed-apps list and its sync time keep the first caller's preferences
		for (Class<?> single : new Class<?>[] { AppListController.class,
				Class.forName("com.zendalia.stategy.content.applist.SyncTimeStore") }) {
			// Each singleton keeps its object in a private static field named instance, and
			// clearing it drops the object built with the first caller's preferences.
			Field instance = single.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
	}
}
