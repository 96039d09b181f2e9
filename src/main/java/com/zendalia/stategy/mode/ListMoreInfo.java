/*
 * Read-only row holder; ctime is a long and detail_id stays a string.
 */
package com.zendalia.stategy.mode;

/**
 * One row of the "list more" page; ctime is in seconds.
 */
public class ListMoreInfo {
	private String image_url;
	private String title;
	private long ctime;
	private String detail_id;

	public String getImage_url() {
		return image_url;
	}

	public String getTitle() {
		return title;
	}

	public long getCtime() {
		return ctime;
	}

	public String getDetail_id() {
		return detail_id;
	}
}
