/*
 * Read-only holder with getters only; size is kept as a String, not a number.
 */
package com.zendalia.stategy.mode;

/**
 * A recommended game as the server sends it (name, icon, type, size in MB, package, APK address).
 */
public class GameInfoBean {
	private String name;
	private String icon;
	private String type;
	private String size;
	private String package_name;
	private String download_url;

	public String getName() {
		return name;
	}

	public String getIcon() {
		return icon;
	}

	public String getType() {
		return type;
	}

	public String getSize() {
		return size;
	}

	public String getPackage_name() {
		return package_name;
	}

	public String getDownload_url() {
		return download_url;
	}
}
