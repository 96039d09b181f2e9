/*
 * Base for the content screen tests, run by Robolectric on a tall 360x1600 dp screen so the long
 * home layout fits one window. Before each test the server is started with its data; after each
 * one, every screen Screens opened is closed.
 */
package com.zendalia.stategy.ui.content;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Base of the content screen tests: the content server stand-in up before each, the opened screens closed after. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public abstract class ScreenCase {

	@Before
	public void startServers() throws Exception {
		Screens.servers();
	}

	@After
	public void closeScreens() {
		Screens.closeAll();
	}
}
