/*
 * Holds the processor and the splash entry so that, when the fetch finishes, the result lands in
 * PrefsHelper: on success the icon URL and is_splash true are stored, on failure is_splash is set
 * false, and both paths log through the processor's logger.
 */
package com.zendalia.stategy.content.startup;

import com.a.a.e.a.d;
import com.a.a.e.e;
import com.zendalia.stategy.mode.HjResponseInfo;
import com.zendalia.stategy.util.PrefsHelper;

import java.io.File;

/**
 * Records a downloaded splash image: the splash is switched on and its URL kept, so the same
 * image is not fetched again.
 */
class SplashDownloadCallback extends d<File> {
	final AppStartProcessor processor;
	final HjResponseInfo.SplashInfoBean splash;

	SplashDownloadCallback(AppStartProcessor processor, HjResponseInfo.SplashInfoBean splash) {
		this.processor = processor;
		this.splash = splash;
	}

	@Override
	public void a(e<File> response) {
		PrefsHelper.saveString("openapp_splash_url", splash.icon);
		PrefsHelper.saveBoolean("is_splash", true);
		processor.logger.info("splash downloaded to " + response.a);
	}

	@Override
	public void a(com.a.a.d.c error, String msg) {
		// A failure clears is_splash but leaves any stored openapp_splash_url as it was.
		PrefsHelper.saveBoolean("is_splash", false);
		processor.logger.warn("splash download failed: " + msg);
	}
}
