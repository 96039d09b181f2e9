/*
 * Keeps only the info text; status is not mapped to a field.
 */
package com.zendalia.stategy.mode;

/**
 * The server's failure answer: {"status":0,"info":"message"}.
 */
public class LoginErrorBean {
	private String info;

	public String getInfo() {
		return info;
	}
}
