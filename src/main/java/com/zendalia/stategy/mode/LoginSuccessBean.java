/*
 * Maps info to a string-to-string HashMap, so callers look every value up by key as text.
 */
package com.zendalia.stategy.mode;

import java.util.HashMap;

/**
 * The server's success answer: {"status":1,"info":{...}}; callers read the token or name from it.
 */
public class LoginSuccessBean {
	private HashMap<String, String> info;

	public HashMap<String, String> getInfo() {
		return info;
	}
}
