/*
 * Helpers for ads served through the gdt.qq.com click flow: the click URL is saved as GDTClickTrac
 * and fetched in the background, and the JSON reply supplies the real download link and a click
 * id. The click id replaces the ${CLICKID} placeholder in tracker groups 2 to 4, and canDownLoad
 * refuses the ad while groups 3 or 4 still hold the placeholder.
 */
package com.zendalia.sdk.ad.asdkBase.core.patch;

import android.text.TextUtils;

import com.zendalia.sdk.ad.asdkBase.common.AbsHjAd;
import com.zendalia.sdk.ad.asdkBase.common.schedule.ThreadManager;
import com.zendalia.sdk.ad.asdkBase.core.repero.HjEorMsg;

import org.json.JSONException;
import org.json.JSONObject;

public class GDTpatch {

	public static final String PARAM_KEY = "${CLICKID}";

	// 拼接需要的参数 
	private static void appendClickid(String[] tracks,String id){
		// Only the first track holding the placeholder is rewritten, in place; e.g.
		// {"a?c=${CLICKID}", "b?c=${CLICKID}"} with id 7 becomes {"a?c=7", "b?c=${CLICKID}"}.
		if (tracks != null && tracks.length > 0) {
			for (int i=0;i< tracks.length;i++) {
				if (tracks[i].contains(PARAM_KEY)){
					 tracks[i] = tracks[i].replace(PARAM_KEY, id);
					 return;
				}
			}
		}
	}
	
	/**
	 * Returns true only when "ret" is 0 and both dstlink and clickid are given, after filling
	 * them into the ad; otherwise the ad is left unchanged and false is returned.
	 */
	public static boolean appendDownLoadInfo(AbsHjAd.Ad adinfo,String jsonstr) {
		try {
			JSONObject jObj = new JSONObject(jsonstr);
			// A missing ret, data, dstlink or clickid key throws JSONException, which is caught
			// and gives false.
			if (jObj.getInt("ret") == 0) {
				JSONObject dataJSONObject = jObj.getJSONObject("data");				
				String dstLink = dataJSONObject.getString("dstlink");
				String clickid = dataJSONObject.getString("clickid");		
				
				// 用 clickid 替换三方监测中的占位符，并把 dstlink 作为点击地址
				if (!TextUtils.isEmpty(dstLink) && !TextUtils.isEmpty(clickid)) {
					appendClickid(adinfo.trackerGroup.get(2), clickid);
					appendClickid(adinfo.trackerGroup.get(3), clickid);
					appendClickid(adinfo.trackerGroup.get(4), clickid);
					
					adinfo.clkurl = dstLink;
					return true;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	// 是不是广点通的下载广告
	public static boolean isGDTDownload(AbsHjAd.Ad adInfo) {
		return adInfo != null && adInfo.isGDTdownladAd && adInfo.interaction_type == 2;
	}

	public static boolean isGDTUrl(String url){
		return url.contains("gdt.qq.com");
	}

	
	// 是否可以进行下载
	public static boolean canDownLoad(AbsHjAd.Ad adInfo) {
		// Because appendClickid fills only one placeholder per group, a group with two
		// placeholders still reads as not downloadable after the rewrite.
		return !TextUtils.isEmpty(adInfo.clkurl)
				 && !isGDTad(adInfo.trackerGroup.get(3))
				 && !isGDTad(adInfo.trackerGroup.get(4));
	}
	
	public static boolean isGDTad(String[] tracks) {
		if (tracks != null && tracks.length > 0) {
			for (String track : tracks) {
				if (track.contains(PARAM_KEY))
					return true;
			}
		}
		return false;
	}
	
	public static void appendGDTClickTrac(AbsHjAd.Ad adInfo,JSONObject json) {		
		adInfo.GDTClickTrac = adInfo.clkurl;
	}
	
	// 在线程池中异步获取下载信息
	public static void downLoadApp(AbsHjAd.Ad adInfo,GDTcliTrtacListener listener){
		GDTDownloadAppTask task = new GDTDownloadAppTask(adInfo,listener);
		ThreadManager.getSinglePool(task.getName()).execute(task);
	}
	
	//  是否需要上报日志
	public static boolean needReportTrack(int ret,String url){
		// True only with ret 0, the server-set gdt switch on and a gdt.qq.com URL.
		return 0 == ret && HjEorMsg.isGdtSwitch() && isGDTUrl(url)
				 && "zendalia_ad".equals("zendalia_ad");
	}
}
