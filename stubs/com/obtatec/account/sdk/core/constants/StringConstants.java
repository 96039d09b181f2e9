/*
 * Stand-in for the in-app account core's constants (sign-in service, not rebuilt): the key of
 * the player's nick name in a BI info map, the one the bound service uses too.
 */
package com.obtatec.account.sdk.core.constants;

public class StringConstants {
	public static final String PLAYER_NICKNAME = "player_nickname";
}
