// Stand-in for the outside share SDK's platform list (com.umeng.socialize.bean.SHARE_MEDIA): the
// platforms the app shares to, each with the package of the app that takes the share.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	/**
	 * Umeng's enum lists many more platforms than these two.
	 */
	QQ("com.tencent.mobileqq"),
	QZONE("com.qzone");

	final String appPackage;

	SHARE_MEDIA(String appPackage) {
		this.appPackage = appPackage;
	}

	/** Package of the platform's app. */
	public String getAppPackage() {
		return appPackage;
	}
}
