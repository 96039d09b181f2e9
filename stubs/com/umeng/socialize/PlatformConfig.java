// Stand-in for the outside share SDK's platform keys (com.umeng.socialize.PlatformConfig). Sharing
// through ACTION_SEND needs no app keys, so they are not kept.
package com.umeng.socialize;

public class PlatformConfig {

	public static void setWeixin(String appId, String appSecret) {
	}

	public static void setQQZone(String appId, String appKey) {
	}
}
