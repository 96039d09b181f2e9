// Stand-in for the outside share SDK's platform keys (com.umeng.socialize.PlatformConfig). Sharing
// through ACTION_SEND needs no app keys, so they are only kept.
package com.umeng.socialize;

public class PlatformConfig {
	static String weixinId, weixinSecret, qqId, qqKey;

	public static void setWeixin(String appId, String appSecret) {
		weixinId = appId;
		weixinSecret = appSecret;
	}

	public static void setQQZone(String appId, String appKey) {
		qqId = appId;
		qqKey = appKey;
	}
}
