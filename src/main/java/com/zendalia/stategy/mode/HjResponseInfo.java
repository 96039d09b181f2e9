/*
 * Holds a server configuration response in private fields, with one getter and one setter per
 * field, plus a nested SplashInfoBean for the splash content. Times and intervals are longs.
 * Switches and flags are ints, not booleans, so callers compare the values themselves. Nothing
 * here checks ranges or links one field to another; each setter stores exactly what it receives.
 */
package com.zendalia.stategy.mode;

public class HjResponseInfo {
	private long time;              //服务器时间
	private int error_code;         //状态码
	private long request_interval;  // 请求间隔
	private int max_request_oneday; // 每日最大请求次数
	private int report_error_log;   //是否上报错误日志
	private String about;           // 关于
	private String game_package;
	private long mtime;              //修改时间
	private String share_url;
	private String upload_url;      //上传图片接口
	/**
	 * Stays null until setSplash is called. SplashInfoBean is inner, not static, so creating one
	 * outside this class needs an existing HjResponseInfo, as in response.new SplashInfoBean().
	 */
	private SplashInfoBean splash;  // 开屏信息
	/**
	 * This is an int used as a flag, like the switches below; the class never converts any of them
	 * to a boolean.
	 */
	private int compel_update;    // 强制更新
	/**
	 * Both package intervals are longs stored as received; this class does no conversion or unit
	 * change on them.
	 */
	private long update_package_interval; // 更新游戏资料库间隔
	private long upload_package_interval; // 上传安装包列表间隔
	private int ssp_ad_switch;  // SSP开关
    private int up_apps;	//升级服务开关
	private int welfare_hall_switch;	//福利大厅开关

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	/**
	 * Unset int fields read as 0, so a response that was never filled reports error_code 0.
	 */
	public int getError_code() {
		return error_code;
	}

	public void setError_code(int error_code) {
		this.error_code = error_code;
	}

	/**
	 * Unset long fields such as this one read as 0L.
	 */
	public long getRequest_interval() {
		return request_interval;
	}

	public void setRequest_interval(long request_interval) {
		this.request_interval = request_interval;
	}

	public int getMax_request_oneday() {
		return max_request_oneday;
	}

	public void setMax_request_oneday(int max_request_oneday) {
		this.max_request_oneday = max_request_oneday;
	}

	public int getReport_error_log() {
		return report_error_log;
	}

	public void setReport_error_log(int report_error_log) {
		this.report_error_log = report_error_log;
	}

	/**
	 * Unset String fields here read as null, unlike the SplashInfoBean strings, which start as
	 * empty strings.
	 */
	public String getAbout() {
		return about;
	}

	public void setAbout(String about) {
		this.about = about;
	}

	public String getGame_package() {
		return game_package;
	}

	public void setGame_package(String game_package) {
		this.game_package = game_package;
	}

	public long getMtime() {
		return mtime;
	}

	public void setMtime(long mtime) {
		this.mtime = mtime;
	}

	public String getShare_url() {
		return share_url;
	}

	public void setShare_url(String share_url) {
		this.share_url = share_url;
	}

	public String getUpload_url() {
		return upload_url;
	}

	public void setUpload_url(String upload_url) {
		this.upload_url = upload_url;
	}

	public SplashInfoBean getSplash() {
		return splash;
	}

	/**
	 * Stores the reference as passed, so later edits to that SplashInfoBean show through
	 * getSplash.
	 */
	public void setSplash(SplashInfoBean splash) {
		this.splash = splash;
	}

	public int getCompel_update() {
		return compel_update;
	}

	public void setCompel_update(int compel_update) {
		this.compel_update = compel_update;
	}

	public long getUpdate_package_interval() {
		return update_package_interval;
	}

	public void setUpdate_package_interval(long update_package_interval) {
		this.update_package_interval = update_package_interval;
	}

	public long getUpload_package_interval() {
		return upload_package_interval;
	}

	public void setUpload_package_interval(long upload_package_interval) {
		this.upload_package_interval = upload_package_interval;
	}

	public int getSsp_ad_switch() {
		return ssp_ad_switch;
	}

	public void setSsp_ad_switch(int ssp_ad_switch) {
		this.ssp_ad_switch = ssp_ad_switch;
	}

	public int getUp_apps() {
		return up_apps;
	}

	public void setUp_apps(int up_apps) {
		this.up_apps = up_apps;
	}

	public int getWelfare_hall_switch() {
		return welfare_hall_switch;
	}

	public void setWelfare_hall_switch(int welfare_hall_switch) {
		this.welfare_hall_switch = welfare_hall_switch;
	}

	@Override
	public String toString() {
		// Every field appears, in declaration order. splash prints through
		// SplashInfoBean.toString, or as null when it is unset.
		return "HjResponseInfo [time=" + time + ", error_code=" + error_code
				+ ", request_interval=" + request_interval
				+ ", max_request_oneday=" + max_request_oneday
				+ ", report_error_log=" + report_error_log + ", about=" + about
				+ ", game_package=" + game_package + ", mtime=" + mtime
				+ ", share_url=" + share_url + ", upload_url=" + upload_url
				+ ", splash=" + splash + ", compel_update=" + compel_update
				+ ", update_package_interval=" + update_package_interval
				+ ", upload_package_interval=" + upload_package_interval
				+ ", ssp_ad_switch=" + ssp_ad_switch + ", up_apps=" + up_apps
				+ ", welfare_hall_switch=" + welfare_hall_switch + "]";
	}

	public class SplashInfoBean {

		public String click_url = "";  // 点击图片地址
		public String icon = "";   // 图片地址
		public String title = "";  // 标题

		@Override
		public String toString() {
			// Since all three strings start empty, a splash that was never filled prints
			// click_url=, icon= and title= with nothing after each one.
			return "SplashInfoBean [click_url=" + click_url + ", icon=" + icon
					+ ", title=" + title + "]";
		}
	}
}
