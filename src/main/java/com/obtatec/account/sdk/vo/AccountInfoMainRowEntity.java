/*
 * Plain holder with no logic; each field stays null until its setter runs, and the getters return
 * exactly what was stored.
 */
package com.obtatec.account.sdk.vo;

/**
 * One signed-in account of the device: user id (u), e-mail (e), phone number (tn) and its
 * stored passkey (pk).
 */
public class AccountInfoMainRowEntity {
	private String u;
	private String e;
	private String tn;
	private String pk;

	public String getU() {
		return u;
	}

	public void setU(String u) {
		this.u = u;
	}

	public void setE(String e) {
		this.e = e;
	}

	public String getTn() {
		return tn;
	}

	public void setTn(String tn) {
		this.tn = tn;
	}

	public String getPk() {
		return pk;
	}
}
