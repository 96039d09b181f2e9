/*
 * Ad slot entry: an int id, an ad id string and an isUse flag, all set by the only constructor; it
 * is Serializable.
 */
package com.zendalia.stategy.mode;

import java.io.Serializable;

public class NativeAdBean implements Serializable{
	public		String adId ;
	public		boolean isUse ;
	public int id;

	public NativeAdBean(int id, String adId, boolean isUse) {
		this.adId = adId;
		this.isUse = isUse;
		this.id = id;
	}
}
