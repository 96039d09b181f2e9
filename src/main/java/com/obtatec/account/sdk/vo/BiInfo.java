/*
 * Mutable holder of a player's ids and names, filled through setters with no validation. Every
 * field starts as null, and the getters return what was set, null included.
 */
package com.obtatec.account.sdk.vo;

/**
 * The player behind an app id: account user id, phone number, player id and nick name, and the
 * passkey when the host may see it.
 */
public class BiInfo {
	private String playerId;
	private String uid;
	private String tn;
	private String playerNickName;
	private String pk;

	public String getPlayerId() {
		return playerId;
	}

	public void setPlayerId(String playerId) {
		this.playerId = playerId;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getTn() {
		return tn;
	}

	public void setTn(String tn) {
		this.tn = tn;
	}

	public String getPlayerNickName() {
		return playerNickName;
	}

	public void setPlayerNickName(String playerNickName) {
		this.playerNickName = playerNickName;
	}

	public void setPk(String pk) {
		this.pk = pk;
	}
}
