// Stand-in for the outside share SDK's share request (com.umeng.socialize.ShareAction): share()
// hands the text, title, image and link to the chosen platform's app with an ACTION_SEND intent and
// tells the listener the result, or the error when no app takes it.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
	private final Activity activity;
	private SHARE_MEDIA platform;
	private UMShareListener listener;
	private String text;
	private String title;
	private UMImage image;
	private String targetUrl;

	public ShareAction(Activity activity) {
		this.activity = activity;
	}

	public ShareAction setPlatform(SHARE_MEDIA platform) {
		this.platform = platform;
		return this;
	}

	public ShareAction setCallback(UMShareListener listener) {
		this.listener = listener;
		return this;
	}

	public ShareAction withText(String text) {
		this.text = text;
		return this;
	}

	public ShareAction withTitle(String title) {
		this.title = title;
		return this;
	}

	public ShareAction withMedia(UMImage image) {
		this.image = image;
		return this;
	}

	public ShareAction withTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
		return this;
	}

	public void share() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setPackage(platform.getAppPackage());
		String body = text == null ? "" : text;
		if (targetUrl != null) {
			body = body.length() == 0 ? targetUrl : body + "\n" + targetUrl;
		}
		intent.putExtra(Intent.EXTRA_TEXT, body);
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TITLE, title);
		if (image != null) {
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_STREAM, image.getUri());
		} else {
			intent.setType("text/plain");
		}
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			if (listener != null) {
				listener.onError(platform, e);
			}
			return;
		}
		// This reports success as soon as the app has started, before anything is shared. onCancel
		// is never called here, unlike Umeng, which calls it when the user backs out of the share.
		if (listener != null) {
			listener.onResult(platform);
		}
	}
}
