/*
 * Parses the ad server's JSON reply into an HjAdResponse that holds the header values and a list
 * of ads. getBeanFromJson reads the header and saves two server switches to shared preferences.
 * Only when error_code is 0 does it pass each object in adms to parserAd. parserAd fills creative
 * fields according to creative_type, and stores tracker URL arrays in a SparseArray keyed by event
 * according to interaction_type. add2List converts each JSON string array.
 */
package com.zendalia.sdk.ad.asdkBase.core.reqad;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.SparseArray;

import com.zendalia.sdk.ad.asdkBase.common.AbsHjAd;
import com.zendalia.sdk.ad.asdkBase.common.HjConfig;
import com.zendalia.sdk.ad.asdkBase.common.utils.HjUIUtils;
import com.zendalia.sdk.ad.asdkBase.core.patch.GDTpatch;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HjAdResponse {

	public static final String SWICH_DWLCONFIRM = "dwlconfirm";
	private static final String SWICH_UPDATA = "swich";
	public String request_id;
	public int error_code;
	/**
	 * These defaults are replaced only by positive values from the server.
	 */
	public long expiration_time = HjConfig.expiration_time;
	public long get_ad_in_same_view_interval = 60000;
	public List<AbsHjAd.Ad> adms;

	/**
	 * 将json数据转化成广告实体bean
	 * 
	 * 
	 * @param json
	 * @return new HjAdResponse
	 */
	@SuppressWarnings("unused")
	public synchronized static HjAdResponse getBeanFromJson(String json)
			throws JSONException {
		// Empty or null input throws an unchecked RuntimeException rather than a JSONException.
		if (TextUtils.isEmpty(json)) {
			throw new RuntimeException("json为空！");
		}

		HjAdResponse hjAdBean = new HjAdResponse();
		JSONObject jsonObj = null;

		/** 以下为响应头 */
		jsonObj = new JSONObject(json);
		// All four header keys are required. A missing one throws a JSONException before any
		// preference is written.
		hjAdBean.request_id = jsonObj.getString("request_id");
		hjAdBean.error_code = jsonObj.getInt("error_code");

		long eTime = jsonObj.getLong("expiration_time");
		// For example, an expiration_time of 0 or -5 keeps HjConfig.expiration_time.
		if (eTime > 0) {// 如果为小于等于零，就使用默认值
			hjAdBean.expiration_time = eTime;
		}
		long getTime = jsonObj.getLong("get_ad_in_same_view_interval");
		if (getTime > 0) {
			hjAdBean.get_ad_in_same_view_interval = getTime;
		}
		
		// Each switch is stored only when its key is present and readable as an int. A value of 1
		// stores true and any other number stores false. A missing key leaves the earlier stored
		// value unchanged.
		SharedPreferences.Editor edit = HjUIUtils.getSp().edit();
		try {
			edit.putBoolean("dex_update_swich", jsonObj.getInt(SWICH_UPDATA) == 1);
		} catch (Exception e) {
			
		}
		try {
			edit.putBoolean(SWICH_DWLCONFIRM, jsonObj.getInt(SWICH_DWLCONFIRM) == 1);
		} catch (Exception e) {
			
		}
		edit.commit();
	  
		// 创建广告列表
		hjAdBean.adms = new ArrayList<AbsHjAd.Ad>();

		/** 以下为响应体 */
		if (hjAdBean.error_code == 0) {
			JSONArray msgarray = jsonObj.getJSONArray("adms");
			if (msgarray != null) {
				int length = msgarray.length();
				if (msgarray.length() > 0) {

					for (int i = 0; i < length; i++) {
						// Entries that are not objects are skipped. A malformed object throws from
						// parserAd and aborts the whole parse.
						JSONObject unit = msgarray.optJSONObject(i);
						if (unit != null) {
							AbsHjAd.Ad build = parserAd(unit);
							hjAdBean.adms.add(build);
						}
					}

				}
			}
		}
		return hjAdBean;
	}

	private static AbsHjAd.Ad parserAd(JSONObject unit) throws JSONException {
		AbsHjAd.Ad ad = new AbsHjAd.Ad();
		ad.adslot_id = unit.getString("adslot_id");
		ad.ad_type = unit.getInt("ad_type");
		ad.w = unit.getInt("w");
		ad.h = unit.getInt("h");

		ad.creative_type = unit.getInt("creative_type");

		// Types 1, 4 and unknown values read no creative fields. Type 2 reads one image URL, type
		// 3 the mix block and type 5 the nativ block.
		switch (ad.creative_type) {
		case 1:
			break;
		case 2:
			ad.imgurl = unit.getString("imgurl");
			break;
		case 3:
			JSONObject jsonObject = unit.getJSONObject("mix");
			AbsHjAd.Ad.Mix mix = new AbsHjAd.Ad.Mix();
			ad.mix = mix;
			mix.title = jsonObject.getString("title");
			mix.sub_title = jsonObject.getString("sub_title");
			mix.imgurl = jsonObject.getString("imgurl");
			mix.acimgurl = jsonObject.getString("acimgurl");
			mix.bg_color = jsonObject.getString("bg_color");
			mix.text_color = jsonObject.getString("text_color");
			break;
		case 4:
			break;
		case 5:
			JSONObject nativ = unit.getJSONObject("nativ");
			AbsHjAd.Ad.Nativ temp = new AbsHjAd.Ad.Nativ();
			ad.nativ = temp;
			temp.type = nativ.getInt("type");// 广告样式
			temp.title = nativ.getString("title");
			temp.sub_title = nativ.getString("sub_title");// 文本描述
			temp.imgurl = add2List(nativ, "imgurl");// 广告图片素材
			temp.source = nativ.getString("source");//广告来源
			break;
		}

		ad.clkurl = unit.getString("clkurl");

		// Key 0 holds impression trackers and key 1 click trackers. Keys 2 to 5 hold the dwnlst,
		// dwnltrackers, intltrackers and actvtrackers arrays, which only interaction_type 2 fills.
		ad.trackerGroup = new SparseArray<String[]>();
		ad.trackerGroup.put(0, add2List(unit, "imptrackers"));

		ad.interaction_type = unit.getInt("interaction_type");

		switch (ad.interaction_type) {
		case 1:
			ad.trackerGroup.put(1, add2List(unit, "clktrackers"));
			break;
		case 2:
			ad.trackerGroup.put(1, add2List(unit, "clktrackers"));
			ad.bundle = unit.getString("bundle");
			ad.trackerGroup.put(2, add2List(unit, "dwnlst"));
			ad.trackerGroup.put(3, add2List(unit, "dwnltrackers"));
			ad.trackerGroup.put(4, add2List(unit, "intltrackers"));
			ad.trackerGroup.put(5, add2List(unit, "actvtrackers"));
			// The download trackers at key 3 and clkurl together decide whether GDTpatch appends
			// its click tracking to this ad.
			ad.isGDTdownladAd = GDTpatch.isGDTad(ad.trackerGroup.get(3))
					&& GDTpatch.isGDTUrl(ad.clkurl);
			if (ad.isGDTdownladAd) {
				GDTpatch.appendGDTClickTrac(ad,unit);
			}
			break;
		case 3:
			ad.trackerGroup.put(1, add2List(unit, "clktrackers"));
			break;
		}
		
		try {
			// ispush is optional and becomes false when it is missing or not a boolean.
			ad.ispush = unit.getBoolean("ispush");
		} catch (Exception e) {
			ad.ispush = false;
		}

		return ad;
	}

	/**
	 * Returns null, not an empty array, when the key is missing or not an array, so trackerGroup
	 * entries may be null.
	 */
	private static String[] add2List(JSONObject jsonObject, String id) {
		String[] result = null;
		try {
			JSONArray jsonArray = jsonObject.getJSONArray(id);
			int length = jsonArray.length();
			result = new String[length];
			for (int i = 0; i < length; i++) {
				result[i] = (String) jsonArray.opt(i);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

}
