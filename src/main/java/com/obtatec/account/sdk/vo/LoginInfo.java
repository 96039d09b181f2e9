/*
 * Mutable base holder filled field by field through setters. Its subclasses add no state, so only
 * the runtime type tells one login kind from another.
 */
package com.obtatec.account.sdk.vo;

import android.graphics.Bitmap;

/**
 * A signed-in account as the SDK hands it to its listeners: user id, the name shown for it
 * (phone number, e-mail or nick name), the token when one was fetched, and a portrait.
 */
public class LoginInfo {
	private String uid;
	private String name;
	/**
	 * Stays null unless a caller sets it, for example when the token JSON had no "token" key.
	 */
	private String token;
	private Bitmap photo;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setPhoto(Bitmap photo) {
		this.photo = photo;
	}
}
