/*
 * Stand-in for the in-app account core's account store (sign-in service, not rebuilt): the
 * accounts signed in on this device and the players each app id used. Sign-in is not rebuilt, so
 * nothing is ever stored: lookups find nothing and deletes have nothing to remove.
 */
package com.obtatec.account.sdk.core.db.accountinfo;

import com.obtatec.account.sdk.core.db.accountinfo.vo.PlayerInfoRowEntity;
import com.obtatec.account.sdk.vo.AccountInfoMainRowEntity;

import java.util.ArrayList;
import java.util.List;

public class AccountInfoMainDao {

	/** The signed-in account with this user id, or null. */
	public AccountInfoMainRowEntity getAccountHostInfo(String uid) {
		return null;
	}

	/** The player that signed in last, in any app, or null. */
	public PlayerInfoRowEntity getLastPlayerInfo() {
		return null;
	}

	/** The player that signed in last for this app id, or null. */
	public PlayerInfoRowEntity getLastPlayerInfo(String appId) {
		return null;
	}

	public List<PlayerInfoRowEntity> getPlayerInfos(String appId) {
		return new ArrayList<PlayerInfoRowEntity>();
	}

	public void deletePlayerInfo(String appId) {
	}

	public void deletePlayerInfo(String uid, String appId) {
	}

	public void deleteAcocuntInfo(String uid) {
	}

	/** Whether a player of this account is still signed in to some app. */
	public boolean isPlayerInfoExist(String uid) {
		return false;
	}
}
