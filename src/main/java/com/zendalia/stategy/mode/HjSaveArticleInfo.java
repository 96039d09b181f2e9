/*
 * Article record that travels between Android components as a Parcelable. writeToParcel writes its
 * seven fields in a fixed order, and CREATOR, a HjSaveArticleInfoCreator, is what Android uses to
 * rebuild instances. The two filled constructors set either three or all seven fields; any field
 * they skip stays null, or 0 for ctime.
 */
package com.zendalia.stategy.mode;

import android.os.Parcel;
import android.os.Parcelable;

public class HjSaveArticleInfo implements Parcelable {

	/**
	 * These fields are package-private, so classes in this package can read and write them
	 * directly without going through the setters.
	 */
	String id;
	String articleName;
	long ctime = 0;
	String pageName;
	String from;
	String article_url;
	String is_url;

	public HjSaveArticleInfo() {
		super();
	}

	/**
	 * Fills only id, articleName and ctime; the other four strings stay null and are written to a
	 * parcel as null.
	 */
	public HjSaveArticleInfo(String id, String articleName, Long ctime) {
		this.id = id;
		// ctime arrives as a boxed Long, so passing null throws NullPointerException when it is
		// unboxed into the long field.
		this.ctime = ctime;
		this.articleName = articleName;
	}

	/**
	 * The parameters end with pageName, from, is_url, article_url, so is_url comes before
	 * article_url. Because both are String, a call that swaps them still compiles.
	 */
	public HjSaveArticleInfo(String id, String articleName, Long ctime,
			String pageName, String from, String is_url, String article_url) {
		this.id = id;
		this.ctime = ctime;
		this.articleName = articleName;
		this.pageName = pageName;
		this.from = from;
		this.article_url = article_url;
		this.is_url = is_url;

	}

	public String getIs_url() {
		return is_url;
	}

	public void setIs_url(String is_url) {
		this.is_url = is_url;
	}

	public String getPageName() {
		return pageName;
	}

	public void setPageName(String pageName) {
		this.pageName = pageName;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getArticleName() {
		return articleName;
	}

	public void setArticleName(String articleName) {
		this.articleName = articleName;
	}

	public long getCtime() {
		return ctime;
	}

	public void setCtime(long ctime) {
		this.ctime = ctime;
	}

	public String getArticle_url() {
		return article_url;
	}

	public void setArticle_url(String article_url) {
		this.article_url = article_url;
	}

	/**
	 * Android finds this public static field by the name CREATOR when it rebuilds instances from a
	 * Parcel.
	 */
	public static final Parcelable.Creator<HjSaveArticleInfo> CREATOR = new HjSaveArticleInfoCreator();

	@Override
	public int describeContents() {
		// Returns 0, meaning the parcel carries no file descriptors.
		return 0;
	}

	@Override
	public String toString() {
		return "HjSaveArticleInfo [id=" + id + ", articleName=" + articleName
				+ ", ctime=" + ctime + ", is_url=" + is_url + ", pageName="
				+ pageName + ", from=" + from + ", article_url=" + article_url
				+ "]";
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order is id, articleName, ctime, is_url, pageName, from, article_url. A Parcel
		// stores values without names, so the reading side must use exactly this order.
		dest.writeString(id);
		dest.writeString(articleName);
		dest.writeLong(ctime);
		dest.writeString(is_url);
		dest.writeString(pageName);
		dest.writeString(from);
		dest.writeString(article_url);
	}

}
