/*
 * Compile-time settings read by the rest of the app: ad ids, login behaviour, display flags and
 * title texts.
 */
package com.zendalia.stategy.util;

/**
 * Build-time settings of the app: ad slots, login mode and which tabs and titles are shown.
 * The numeric flags are strings because callers read them with Integer.valueOf.
 */
public class AppConfig {
	public static final String AD_APP_ID = "10001";
	public static final String splashAdId = "20001";
	public static final String insertAdId = "20002";
	public static final String NATIVE_AD_ID = "20003";

	/** 0 no login, 1 the app's own login page, 2 login through LoginManager's account */
	public static final String LOGIN_MODE = "1";
	/** 1 in-app login, 2 switch to the Me tab */
	public static final String loginType = "1";
	public static final String assistFlag = "1";
	public static final String giftTitleFlag = "1";
	public static final String viewMode = "1";

	/**
	 * Static final booleans and String literals are constants that javac copies into the classes
	 * using them, so changing one means rebuilding those classes.
	 */
	public static final boolean showRecommendTab = true;
	public static final boolean showGameAndStrategy = true;
	public static final boolean isEmbedded = true;
	public static final boolean loggedIn = true;

	public static final String GAME_NAME = "游戏";
	/**
	 * Both titles are the same text as GAME_NAME.
	 */
	public static final String TITLE_PREFIX = GAME_NAME;
	public static final String downloadTitle = GAME_NAME;

	public static final String weixinAppId = "YOUR_WEIXIN_APP_ID";
	public static final String weixinAppSecret = "YOUR_WEIXIN_APP_SECRET";
}
