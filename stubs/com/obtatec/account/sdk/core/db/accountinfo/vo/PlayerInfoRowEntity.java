/*
 * Stand-in for the in-app account core's player row (sign-in service, not rebuilt): the account
 * user id (u), the player id (pid) and the player's nick name (na) under an app id.
 */
package com.obtatec.account.sdk.core.db.accountinfo.vo;

public class PlayerInfoRowEntity {
	private String u;
	private String pid;
	private String na;

	public String getU() {
		return u;
	}

	public String getPid() {
		return pid;
	}

	public String getNa() {
		return na;
	}
}
