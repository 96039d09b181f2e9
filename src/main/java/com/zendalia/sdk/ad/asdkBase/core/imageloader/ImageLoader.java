/*
 * Loads image bytes for a URL into a View, using a replaceable static cache first and otherwise
 * downloading on a named thread pool, where each non-empty download is written back to the cache.
 * load stores the URL as the view's tag, and setImageSafe compares the tag again on the main
 * thread before displaying, so a view rebound to another URL ignores the older result. Bytes are
 * decoded to a Bitmap on the calling thread, while GIF data bound for a GifView is passed on
 * undecoded. getByteArray and getBitmap offer the same cache-then-network lookup as a blocking
 * call.
 */
package com.zendalia.sdk.ad.asdkBase.core.imageloader;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zendalia.sdk.ad.asdkBase.common.gif_view.GifView;
import com.zendalia.sdk.ad.asdkBase.common.schedule.ThreadManager;
import com.zendalia.sdk.ad.asdkBase.common.utils.HjAdFileUtils;
import com.zendalia.sdk.ad.asdkBase.common.utils.HjAdLogUtils;
import com.zendalia.sdk.ad.asdkBase.common.utils.HjUIUtils;
import com.zendalia.sdk.ad.asdkBase.common.utils.KeyUtil;
import com.zendalia.sdk.ad.asdkBase.core.imageloader.cache.DoubleCache;
import com.zendalia.sdk.ad.asdkBase.core.imageloader.cache.ImageCache;
import com.zendalia.sdk.ad.asdkBase.core.net.http.HttpHelper;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

public class ImageLoader {

	/**
	 * Decode options shared by every adapterData call, set once in the static block below.
	 */
	private static BitmapFactory.Options mOptions = new BitmapFactory.Options();
	private static ThreadManager.ThreadPoolProxy mThreadPool = ThreadManager.getSinglePool(ImageLoader.THREAD_POOL_NAME);
	/**
	 * Maps a URL to its most recently queued download task; entries are removed only by cancel,
	 * and weak references let a finished task be collected while its entry remains.
	 */
	private static ConcurrentHashMap<String, WeakReference<Runnable>> mMapRuunable = new ConcurrentHashMap<String, WeakReference<Runnable>>();
	/**
	 * Shared by every load and download; defaults to memory-then-disk and can be swapped through
	 * setImageCache.
	 */
	private static com.zendalia.sdk.ad.asdkBase.core.imageloader.cache.ImageCache imageCache = new DoubleCache();
	public static final String THREAD_POOL_NAME = "IMAGE_THREAD_POOL";

	static {
		mOptions.inDither = false;
		mOptions.inPurgeable = true;
		mOptions.inInputShareable = true;
	}

	/**
	 * stream --->> byte[] ----->>> view
	 */

	public ImageLoader() {
	}

	public static void setImageCache(
			com.zendalia.sdk.ad.asdkBase.core.imageloader.cache.ImageCache imageCache) {
		ImageLoader.imageCache = imageCache;
	}

	/**
	 * The tag must be set before any lookup, because setImageSafe drops results whose URL no
	 * longer matches it.
	 */
	public static void load(final View view, final String url) {
		if (view == null || TextUtils.isEmpty(url)) {
			return;
		}
		view.setTag(url);
		byte[] byteArray = imageCache.getCache(url);
		if (byteArray != null) {
			setImageSafe(view, url, byteArray);
		} else {
			asyncLoad(view, url);
		}
	}

	/**
	 * Only the latest task recorded for the URL can be cancelled; if its reference was already
	 * cleared, nothing happens.
	 */
	public void cancel(String url) {
		WeakReference<Runnable> remove = mMapRuunable.remove(url);
		if (remove == null) {
			return;
		}
		Runnable runnable = remove.get();
		if (runnable != null) {
			mThreadPool.cancel(runnable);
		}
	}

	/**
	 * The task runs on a pool thread; an empty or failed download leaves the view as it was.
	 */
	private static void asyncLoad(final View view, final String url) {
		Runnable runnable = new Runnable() {
			public void run() {
				byte[] byteArray = loadFromNet(url);
				if (byteArray != null && byteArray.length != 0) {
					setImageSafe(view, url, byteArray);
				}
			}
		};
		mMapRuunable.put(url, new WeakReference<Runnable>(runnable));
		mThreadPool.execute(runnable);
	}

	/**
	 * Blocks on cache or network, then decodes without the shared options; returns null when no
	 * bytes came back.
	 */
	public Bitmap getBitmap(String url) {
		byte[] byteArray = getByteArray(url);
		if (byteArray != null && byteArray.length > 0) {
			Bitmap bitmap = BitmapFactory.decodeByteArray(byteArray, 0,
					byteArray.length);
			return bitmap;
		}
		return null;
	}

	/**
	 * For an empty url the result is a zero-length array. On OutOfMemoryError the whole cache is
	 * emptied before returning whatever was read so far.
	 */
	public static byte[] getByteArray(final String url) {
		HjAdLogUtils.i("getByteArray--->url:" + url + ";md5="
				+ KeyUtil.getMD5(url));
		byte[] byteArray = new byte[0];
		try {
			if (!TextUtils.isEmpty(url)) {
				byteArray = imageCache.getCache(url);
				HjAdLogUtils.i("data is null?" + (byteArray == null));
				if (byteArray == null || byteArray.length <= 0) {
					byteArray = loadFromNet(url);
				}
			}
		} catch (OutOfMemoryError mem) {
			imageCache.cleaer();
			mem.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return byteArray;
	}

	/**
	 * Starts from a zero-length array so a failed connection still yields an empty result; only
	 * non-empty data is stored in the cache.
	 */
	static byte[] loadFromNet(String url) {
		byte[] byteArray = new byte[0];
		long l1 = System.currentTimeMillis();
		HjAdLogUtils.i("start connet ");
		HttpHelper.HttpResult result = HttpHelper.download(url);
		HjAdLogUtils.i("end connet cast "
				+ (System.currentTimeMillis() - l1));
		if (result != null) {
			InputStream inputStream = result.getInputStream();
			if (inputStream != null) {
				long l2 = System.currentTimeMillis();
				HjAdLogUtils.i("start loadImagDate ");
				byteArray = HjAdFileUtils.getByteFromStream(inputStream);
				HjAdLogUtils.i("end loadImagDate cast "
						+ (System.currentTimeMillis() - l2));
				result.close();
				if (byteArray != null && byteArray.length > 0) {
					imageCache.putCache(url, byteArray);
				}
			}
		}
		return byteArray;
	}

	public static Bitmap adapterData(View v, byte[] byteArray) {
		// Needs at least four bytes, since the first four are copied to check for the GIF
		// signature.
		byte[] h4 = new byte[4];
		System.arraycopy(byteArray, 0, h4, 0, 4);
		String header = KeyUtil.bytesToHexString(h4);
		// "47494638" is the "GIF8" file signature; GIFs are left to GifView
		if (header.equalsIgnoreCase("47494638")
				&& v.getClass() == GifView.class) {
			// A null bitmap tells setImageSafe to hand the raw bytes to the GifView.
			return null;
		} else {
			Bitmap bitmap = BitmapFactory.decodeByteArray(byteArray, 0,
					byteArray.length, mOptions);
			return bitmap;
		}
	}

	/**
	 * Decoding happens on the caller's thread and only the view update is posted to the main
	 * thread, where the tag is checked again because the view may have been rebound while the post
	 * was pending.
	 */
	@SuppressLint("NewApi") static void setImageSafe(final View view,
			final String url, final byte[] byteArray) {
		if (view == null 
				|| view.getTag() == null
				|| TextUtils.isEmpty(url) || byteArray == null 
				|| byteArray.length == 0) {
			return;
		}
		final Bitmap bitmap = adapterData(view, byteArray);
		HjUIUtils.runInMainThread(new Runnable() {
				public void run() {
					Object obj = view.getTag();
					if (obj != null && obj instanceof String) {
						if (TextUtils.equals((String) obj, url)) {
							// setBackground exists only from API 16, so older devices use
							// setBackgroundDrawable.
							int version = Build.VERSION.SDK_INT;
							if (bitmap != null) {
								if (view instanceof ImageView) {
									ImageView imageview = (ImageView) view;
									imageview.setImageBitmap(bitmap);
								} else if (version < 16) {
									view.setBackgroundDrawable(new BitmapDrawable(bitmap));
								} else {
									view.setBackground(new BitmapDrawable(bitmap));
								}
							} else if (view instanceof GifView) {
								GifView gifView = (GifView) view;
								gifView.setShowDimension(
										gifView.getMeasuredWidth(),gifView.getMeasuredHeight());
								gifView.setGifImage(byteArray);
							}
						}
					}
				}
			});
	}
}
