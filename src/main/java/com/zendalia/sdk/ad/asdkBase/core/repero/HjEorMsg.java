/*
 * Holds one error-report record per ad request: setters store timestamps, ids and ad type, and
 * serializeJson turns them, plus creation time and network type, into the JSON string that
 * ReportEroTask sends. Two process-wide flags, the error-report switch and the gdt switch, are
 * loaded from private SharedPreferences when the class loads. Server replies update them, and they
 * are written back only when they change.
 */
package com.zendalia.sdk.ad.asdkBase.core.repero;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zendalia.sdk.ad.asdkBase.common.ConstantPool;
import com.zendalia.sdk.ad.asdkBase.common.HjConfig;
import com.zendalia.sdk.ad.asdkBase.common.utils.HjNetworkUtils;
import com.zendalia.sdk.ad.asdkBase.common.utils.HjUIUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONStringer;

public class HjEorMsg 
{	
	private static final String EORMSG_SWICH = "eormsg_swich";
	private static final String GDT_SWICH = "gdt_swich";
	private static String swich = "1";
	private static String gdtSwitch = "0";
	private static SharedPreferences sp;
	static{
		// Class loading needs HjUIUtils.getContext() to already return a Context; when nothing is
		// stored, error reports default to on and the gdt switch to off.
		sp = HjUIUtils.getContext().getSharedPreferences("zendalia_ad",Context.MODE_PRIVATE);
		swich = sp.getString(EORMSG_SWICH, "1");	
		
		gdtSwitch = sp.getString(GDT_SWICH, "0");
	}
	
	private String response_id;
	private String startTime = "";
	private String requestAdTime = "";
	private String returnAdTime = "";
	private String closeAdTime = "";
	private String displayAdTime = "";
	private String appId = "-1";
	private String ad_slot_id = "-1";
	private String ad_type = "0";
	public  String is_show = "";
	/**
	 * -1024 passes canReportEro, so a record whose code is never set still qualifies.
	 */
	public int eroCode = -1024;
	public String erosMsg = "";
	

	/************
	 * SDK 开始启动广告时间
	 ***************/
	public void setStartAdTime(long starttime) {
		// Each time setter stores the formatted string, not the raw millis, so serializeJson emits
		// text.
		this.startTime = formatDate(starttime);
	}

	/************
	 * SDK 请求广告时间
	 ***************/
	public void setReQestAdTime(long requestAdTime) {
		this.requestAdTime = formatDate(requestAdTime);
	}

	/************
	 * SDK 请求广告应答时间
	 ***************/
	public void setReturnAdTime(long returnAdTime) {
		this.returnAdTime = formatDate(returnAdTime);
	}

	/*************
	 * SDK 关闭广告时间
	 **************/
	public void setCloseAdTime(long colseAdTime) {
		this.closeAdTime = formatDate(colseAdTime);
	}

	/************
	 * SDK 显示广告时间
	 ***************/
	public void setDisplayAdTime(long displayAdTime) {
		this.displayAdTime = formatDate(displayAdTime);
	}

	/*************
	 * 广告位id
	 ***************/
	public void setAdslotID(String adslotID) {
		this.ad_slot_id = adslotID;
	}
	
	public static boolean isEroSwith() {
		return "1".equals(swich);
	}
	
	public static void setEroSwith(boolean swith) {
		boolean oldValue = "1".equals(HjEorMsg.swich);
		if (swith != oldValue) {
			HjEorMsg.swich = swith ? "1" : "0";
			// commit writes synchronously, and skipping unchanged values avoids a disk write on
			// every server reply.
			sp.edit().putString(EORMSG_SWICH,HjEorMsg.swich).commit();
		}
	}
	
	public static boolean isGdtSwitch() {
		return "1".equals(gdtSwitch);
	}
	
	public static void setGdtSwitch(boolean swith) {
		boolean oldValue = "1".equals(HjEorMsg.gdtSwitch);
		if (swith != oldValue) {
			HjEorMsg.gdtSwitch = swith ? "1" : "0";
			sp.edit().putString(GDT_SWICH,HjEorMsg.gdtSwitch).commit();
		}
	}
	
	
	/**
	 * On a JSONException the exception text is returned in place of JSON.
	 */
	public String serializeJson() {
		String create_time = formatDate(System.currentTimeMillis());
		JSONStringer str = new JSONStringer();
		try {
			str.object().key("response_id").value(response_id)
			.key("create_time").value(create_time)
			.key("startTime").value(startTime)
			.key("requestAdTime").value(requestAdTime)
			.key("returnAdTime").value(returnAdTime)
			.key("displayAdTime").value(displayAdTime)
			.key("closeAdTime").value(closeAdTime)
			.key("connect_type").value(HjNetworkUtils.getNetworkType())
			.key("appId").value(appId)
			.key("adslot_id").value(ad_slot_id)
			.key("ad_type").value(ad_type)
			.key("is_show").value(is_show)
			.key("eroCode").value(eroCode)
			.key("erosMsg").value(erosMsg)
			.endObject();
		} catch (JSONException e) {
			e.printStackTrace();
			return e.toString();
		}
	    return str.toString();
	}

	public void setAdType(ConstantPool.AdType type)
	{
		ad_type = String.valueOf(type.getType());
	}
	
	/**
	 * A fresh SimpleDateFormat per call means no formatter instance is shared between threads; hh
	 * is the 12-hour hour field, so 13:05:09.250 prints as 01:05:09.250.
	 */
	public static String formatDate(long curTime){
		SimpleDateFormat sDateFormat = new SimpleDateFormat(
				"yy-MM-dd hh:mm:ss.SSS", Locale.getDefault());
		return sDateFormat.format(new Date(curTime));
	}

	public void setRequestId(String responseId) {
		response_id = responseId;
	}
	
	public void setAppID(String appid)
	{
		// Null or empty ids fall back to HjConfig.mAppId.
		if(!TextUtils.isEmpty(appid))
		{
			appId = appid;
		}
		else
		{
			appId = HjConfig.mAppId;
		}
	}
	
	public static boolean canReportEro(int ero) {
		// Accepts codes from 0 down to -1279; e.g. -1024 and 0 pass, while 1 and -1280 do not.
		return ero <= 0 && ero > -1280;
	}
}
