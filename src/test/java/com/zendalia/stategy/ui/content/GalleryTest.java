/*
 * Walks from the gallery grid to a gallery's photo pager and saves a photo. A grid click starts
 * the pager with the chosen GalleryInfo under the extra key "36". The pager asks the server for
 * that gallery's info and shows its position as "n / total". Saving goes through the long-press
 * dialog and is checked by the toast and by the file left under Download.
 */
package com.zendalia.stategy.ui.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zendalia.stategy.mode.GalleryInfo;
import com.netease.onmyoji.gl.wx.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import localserver.ContentServer;

/** Job 7: the gallery grid (35), a gallery's photo pager (36) and saving a photo. */
public class GalleryTest extends ScreenCase {

	@Test
	public void galleryOpensItsPhotosAndALongPressSavesOne() throws Exception {
		Activity gallery = Screens.open(35);
		Screens.await(() -> Screens.shows(gallery, "英雄原画"));
		Screens.click(gallery, "精美壁纸");
		Intent photos = Screens.started(gallery);
		// The clicked gallery is the one with gallery_id 1.
		assertEquals(1, ((GalleryInfo) photos.getSerializableExtra("36")).gallery_id);

		Activity pager = Screens.start(photos);
		Screens.await(() -> Screens.shows(pager, "1 / 3"));
		assertTrue(Screens.shows(pager, "精美壁纸"));
		assertEquals("1", ContentServer.lastRequest("api/gallery/info").params.get("gallery_id"));
		ViewPager photoPager = (ViewPager) pager.findViewById(R.id.vp_gallery_info);
		// No animation, so the page changes at once.
		photoPager.setCurrentItem(1, false);
		Screens.await(() -> Screens.shows(pager, "2 / 3"));

		// Long press on the photo shown: "保存图片" writes it under Download.
		File download = new File(Environment.getExternalStorageDirectory(), "Download");
		// The page on screen is the child whose left edge equals the pager's scroll offset, and
		// only that child is long-pressed.
		for (int i = 0; i < photoPager.getChildCount(); i++) {
			View photo = photoPager.getChildAt(i);
			if (photo.getLeft() == photoPager.getScrollX()) {
				photo.performLongClick();
			}
		}
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Item 0 is the save entry.
		shadowOf(dialog).clickOnItem(0);
		Screens.await(() -> "成功保存至相册".equals(ShadowToast.getTextOfLatestToast()));
		// Exactly one file is expected, the photo just saved.
		File[] saved = download.listFiles();
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().endsWith(".jpg") && saved[0].length() > 0);
	}
}
