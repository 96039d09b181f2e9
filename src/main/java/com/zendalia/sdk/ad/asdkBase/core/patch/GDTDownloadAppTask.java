/*
 * Background task that, for an ad whose click URL points at the gdt.qq.com host, requests the
 * click-tracking URL and follows 301/302 redirects. GDTpatch then rewrites the ad from the JSON
 * reply, and the task reports back through the listener.
 */
package com.zendalia.sdk.ad.asdkBase.core.patch;

import android.text.TextUtils;

import com.zendalia.sdk.ad.asdkBase.common.AbsHjAd;
import com.zendalia.sdk.ad.asdkBase.common.schedule.HjTask;
import com.zendalia.sdk.ad.asdkBase.core.net.http.HttpHelper;

import java.net.HttpURLConnection;

public class GDTDownloadAppTask implements HjTask{

	private GDTcliTrtacListener listener;
	private AbsHjAd.Ad adInfo;
	
	public GDTDownloadAppTask(AbsHjAd.Ad adInfo,GDTcliTrtacListener listener) {
		this.adInfo	= adInfo;
		this.listener = listener;
	}
	
	@Override
	public LaunchMode getLaunchMode() {
		return LaunchMode.ADD_NEW;
	}
	
	
	@Override
	public void run() {
		// Ads that do not match return without any callback. For matching ads the listener gets
		// the ad itself on success or null on any failure, and it is called on the pool thread.
		if (GDTpatch.isGDTUrl(adInfo.clkurl)){
			if (getJson(adInfo.GDTClickTrac)){
				listener.onGDTcliTracBack(adInfo);
			}else {
				listener.onGDTcliTracBack(null);
			}
		}
	}

	@Override
	public String getName() {
		return "GDTDownloadApp";
	}
	
	
	private boolean getJson(String url) {
		HttpHelper.HttpResult result = null;
		try {
			result = HttpHelper.get(url);
			if (result == null) {
				return false;
			}
			switch (result.getCode()) {
			case 200: {
				String pResult = result.getString();				
				if (TextUtils.isEmpty(pResult)) {
					return false;
				}
				if (GDTpatch.appendDownLoadInfo(adInfo, pResult)){
					return true;
				}
				return false;
			}
			// Redirects recurse on the Location header; a missing Location falls through to break
			// and yields false.
			case HttpURLConnection.HTTP_MOVED_TEMP:
			case HttpURLConnection.HTTP_MOVED_PERM: {
				String location = result.getLocation();
				if (!TextUtils.isEmpty(location)) {
					return getJson(location);
				}
			}
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (result != null) {
				result.close();
			}
		}
		return false;
	}
	
	
	
}
