/*
 * Checks the update request against the local content server, which answers with an update entry
 * whose version_code the test can set. All three outcomes go through one callback that records
 * "none", "error" or the parsed HjAppUpdateInfo into a synchronized list. Each call is therefore
 * awaited by the list's size and its result read by position.
 */
package com.zendalia.stategy.content.updata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.zendalia.stategy.Await;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import localserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateRequestTest {
	/**
	 * Synchronized because the callback may run on another thread while the test polls.
	 */
	private final List<Object> results = Collections.synchronizedList(new ArrayList<Object>());
	private final UpdateCallback callback = new UpdateCallback() {
		@Override
		public void onNoUpdate() {
			results.add("none");
		}

		@Override
		public void onUpdate(HjAppUpdateInfo updateInfo) {
			results.add(updateInfo);
		}

		@Override
		public void onError() {
			results.add("error");
		}
	};

	@Before
	public void setUp() throws Exception {
		ContentServer.start(18631);
		ContentServer.reset();
	}

	@Test
	public void newerVersionIsParsedAndSameVersionIsNoUpdate() throws Exception {
		// The trigger string goes to the server as the trigger parameter, checked below.
		new UpdateRequest(RuntimeEnvironment.getApplication(), "manu", callback).execute();
		Await.until(() -> results.size() == 1);
		HjAppUpdateInfo info = (HjAppUpdateInfo) results.get(0);
		assertEquals("1.1", info.getList().getVersion());
		assertEquals("com.example.stategy.guide", info.getList().getApk_package());
		// The features text splits into three sentences on the full-width stop.
		assertEquals(3, info.getList().getNew_features().split("。").length);
		assertNotNull(info.getList().getUpdate_url());
		assertEquals("manu", ContentServer.lastRequest("api/app/update").params.get("trigger"));

		// the manifest's versionCode is 1
		ContentServer.set("version_code", 1);
		// With the server's version equal to the installed one, the request ends in onNoUpdate.
		new UpdateRequest(RuntimeEnvironment.getApplication(), "auto", callback).execute();
		Await.until(() -> results.size() == 2);
		assertEquals("none", results.get(1));
	}
}
