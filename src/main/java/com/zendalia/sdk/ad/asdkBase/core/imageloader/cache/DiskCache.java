/*
 * Persists image bytes through DiskLruCache in the icon directory, keying each entry by the MD5 of
 * its URL and storing one value per entry at index 0. Reads return null on a miss or any error,
 * and writes are committed and flushed or aborted as a whole.
 */
package com.zendalia.sdk.ad.asdkBase.core.imageloader.cache;

import android.text.TextUtils;

import com.jakewharton.disklrucache.DiskLruCache;
import com.zendalia.sdk.ad.asdkBase.common.utils.HjAdFileUtils;
import com.zendalia.sdk.ad.asdkBase.common.utils.KeyUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

public class DiskCache implements ImageCache {
	private DiskLruCache mDiskLruCache;

	/**
	 * 1024 * 1024 * 50 = 52,428,800 bytes before DiskLruCache evicts least recently used entries.
	 */
	public static final long DISK_CACHE_SIZE = 1024 * 1024 * 50;

	public DiskCache() {
		try {
			String imageCacheFile = HjAdFileUtils.getIconDir();
			if (!TextUtils.isEmpty(imageCacheFile)) {
				File file = new File(imageCacheFile);
				// App version 1 and one value per entry; if the icon directory is empty, the cache
				// is never opened.
				mDiskLruCache = DiskLruCache.open(file, 1, 1, DISK_CACHE_SIZE);

			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public byte[] getCache(String url) {
		FileInputStream inputStream = null;
		try {
			// A null snapshot means no entry exists for this key.
			DiskLruCache.Snapshot snapShot = mDiskLruCache.get(getCacheKey(url));
			if (snapShot != null) {
				inputStream = (FileInputStream) snapShot.getInputStream(0);
				return HjAdFileUtils.getByteFromStream(inputStream);

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			HjAdFileUtils.close(inputStream);
		}
		return null;
	}

	public void putCache(String url, byte[] byteArray) {
		OutputStream out = null;
		DiskLruCache.Editor edit = null;
		try {
			// DiskLruCache returns a null editor while the same key is already being edited, in
			// which case the write is skipped.
			edit = mDiskLruCache.edit(getCacheKey(url));
			if (edit != null) {
				out = edit.newOutputStream(0);
				out.write(byteArray, 0, byteArray.length);
				edit.commit();
				// Flushing after commit writes the journal so the entry survives a restart.
				mDiskLruCache.flush();
			}
		} catch (Exception e) {
			try {
				if (edit != null) {
					// Aborting discards the partly written entry so a later read cannot return
					// truncated bytes.
					edit.abort();
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			e.printStackTrace();
		} finally {
			HjAdFileUtils.close(out);
		}
	}

	private String getCacheKey(String url) {
		return KeyUtil.getMD5(url);
	}

	/**
	 * Leaves disk entries in place, so DoubleCache.cleaer empties only memory.
	 */
	@Override
	public void cleaer() {
	}
}
