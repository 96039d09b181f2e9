/*
 * Base class for the shop tests: each test starts from reset statics, and Screens.close destroys
 * every activity Screens opened so none carries into the next test.
 */
package com.zendalia.stategy.ui.shop;

import com.zendalia.stategy.AppStatics;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Base of the shop and Me tab tests: a fresh start before each, the opened screens closed after. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenCase {

	@Before
	public void freshStart() throws Exception {
		AppStatics.reset();
	}

	@After
	public void closeScreens() {
		Screens.close();
	}
}
