/*
 * Checks that CommonUtils.entityToString decodes an HTTP entity's UTF-8 body as a whole, so a
 * three-byte character split across a 1024-byte read comes back intact.
 */
package com.zendalia.stategy.util;

import static org.junit.Assert.assertEquals;

import org.apache.http.entity.BasicHttpEntity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;

/** Server texts: the body is decoded whole, not read by read. */
@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

	@Test
	public void chineseCharacterAcrossTheReadBoundaryComesBackWhole() throws Exception {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < 1023; i++) {
			body.append('a');
		}
		// 巡 takes bytes 1023 to 1025, across the first 1024-byte read
		body.append("巡检结果");
		BasicHttpEntity entity = new BasicHttpEntity();
		entity.setContent(new ByteArrayInputStream(body.toString().getBytes("UTF-8")));
		// Decoding each read separately would turn the split character into replacement
		// characters, and the two strings would differ.
		assertEquals(body.toString(), CommonUtils.entityToString(entity));
	}
}
