/*
 * Holds, without setters, the values one ad request is built from: slot id, app id, package name,
 * ad type and view size, read by HjAdRequest and LoadAdTask.
 */
package com.zendalia.sdk.ad.asdkBase.core.reqad;

public class AdParameter {

	private String adslot_id;
	private String appId;
	private String pk;
	private int adTypeInt;
	/**
	 * Read as {width, height}: HjAdRequest takes index 0 and index 1.
	 */
	private int[] adViewSize;

	public AdParameter(String appId, String adslot_id, String pk,int adTypeInt,int[] adViewSize) {
		this.appId = appId;
		this.adslot_id = adslot_id;
		this.pk = pk;
		this.adTypeInt = adTypeInt;
		this.adViewSize = adViewSize;
	}
	
	/**
	 * Leaves appId and pk null, so HjAdRequest falls back to the HjConfig app id and package name.
	 */
	public AdParameter(String adslot_id,int adTypeInt,int[] adViewSize){
		this.adslot_id = adslot_id;
		this.adTypeInt = adTypeInt;
		this.adViewSize = adViewSize;
	}

	public String getAppId() {
		return appId;
	}

	public String getAdslot_id() {
		return adslot_id;
	}

	public String getPk() {
		return pk;
	}

	public int getAdTypeInt() {
		return adTypeInt;
	}

	public int[] getAdViewSize() {
		return adViewSize;
	}

}
