// Stand-in for the outside share SDK's image (com.umeng.socialize.media.UMImage): an image given by
// web address or by drawable resource, handed on as a Uri.
package com.umeng.socialize.media;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

public class UMImage {
	private final Uri uri;

	public UMImage(Context context, String url) {
		uri = Uri.parse(url);
	}

	public UMImage(Context context, int resId) {
		// This only builds a resource Uri, whereas Umeng's UMImage loads the drawable's bitmap
		// itself.
		uri = new Uri.Builder().scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
				.authority(context.getPackageName()).appendPath(String.valueOf(resId)).build();
	}

	public Uri getUri() {
		return uri;
	}
}
