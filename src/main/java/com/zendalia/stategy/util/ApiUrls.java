/*
 * Holds every server address as a String constant made of a base and a path. The base is read from
 * the system property, with a built-in default, while the class is first initialised. Because of
 * that, the property must be set before any code touches ApiUrls, and a base without a trailing
 * slash would run straight into the path. Callers fill the %s placeholders with String.format.
 * Constants without placeholders are used as they stand, some with a POST body. Several constants
 * share one address, so changing one leaves its twin unchanged.
 */
package com.zendalia.stategy.util;

/**
 * 服务器接口地址
 *
 * Every address is absolute: the server base (system property "stategy.api.base") followed by the
 * path. Templates are filled with String.format by their callers; the placeholders below follow
 * the argument order the callers use.
 */
public class ApiUrls {

	/** 服务器地址, ends with "/" */
	public static final String API_BASE = System.getProperty("stategy.api.base",
			"http://api.strategy.example/");

	// ---- 首页 / 文章 ----
	/** no placeholders (formatted without arguments) */
	public static final String HOME_URL = API_BASE + "api/home";
	/** apk_type_id, tag, page, page size */
	public static final String LIST_INFO_URL = API_BASE + "api/list/info?apk_type_id=%s&tag=%s&page=%s&size=%s";
	/** apk_type_id, tag, page, page size */
	public static final String IMG_LIST_URL = API_BASE + "api/list/image?apk_type_id=%s&tag=%s&page=%s&size=%s";
	/** page, page size */
	public static final String LIST_MORE_URL = API_BASE + "api/list/more?page=%s&size=%s";
	/** URL-encoded keyword, page, page size */
	public static final String SEARCH_URL = API_BASE + "api/search?keyword=%s&page=%s&size=%s";
	/** page, page size, type (1 game, 2 strategy) */
	public static final String GAME_RECOMMEND_URL = API_BASE + "api/game/recommend?page=%s&size=%s&type=%s";
	/**
	 * Contains no placeholder, so it is complete as it stands.
	 */
	public static final String assistUrl = API_BASE + "api/assist";
	/** page, page size */
	public static final String galleryUrl = API_BASE + "api/gallery?page=%s&size=%s";
	/** gallery_id, from */
	public static final String GALLERY_INFO_URL = API_BASE + "api/gallery/info?gallery_id=%s&from=%s";
	/** article page for a WebView: detail_id, from */
	public static final String ARTICLE_DETAIL_URL = API_BASE + "static/article.html?id=%s&from=%s";
	/** opened directly in a WebView */
	public static final String SCORE_EXPLAIN_URL = API_BASE + "static/score_explain.html";

	// ---- 礼包 / 商城 ----
	/** rec_game_id (0 = all games), page, page size */
	public static final String GIFT_LIST_URL = API_BASE + "api/gift/list?rec_game_id=%s&page=%s&size=%s";
	/** token, gift_id, from */
	public static final String GIFT_DETAIL_URL = API_BASE + "api/gift/detail?token=%s&gift_id=%s&from=%s";
	/** page, page size, token; POST package_name */
	public static final String SHOP_LIST = API_BASE + "api/shop/list?page=%s&size=%s&token=%s";
	/** token, gift_id */
	public static final String EXCHANGE_GIFT_URL = API_BASE + "api/gift/exchange?token=%s&gift_id=%s";
	/** POST name, address, mobile, order_id */
	public static final String EXCHANGE_ADDRESS_URL = API_BASE + "api/order/address";
	/** POST name, address, mobile, order_id */
	public static final String SUBMIT_EXCHANGE_INFO_URL = API_BASE + "api/order/address";
	/** token, page, page size */
	public static final String MY_INDENT_URL = API_BASE + "api/user/orders?token=%s&page=%s&size=%s";
	/** token, page, page size */
	public static final String MY_GIFT_CODE_URL = API_BASE + "api/user/giftcodes?token=%s&page=%s&size=%s";

	// ---- 账号 ----
	/** POST telephone, password */
	public static final String LOGIN_URL = API_BASE + "api/user/login";
	/** POST telephone, password, again_password, verificationcode */
	public static final String REGISTER_URL = API_BASE + "api/user/register";
	/** POST telephone, type=register */
	public static final String VERIFY_CODE_URL = API_BASE + "api/user/sendcode";
	/** POST telephone, type=forget */
	public static final String sendCodeUrl = API_BASE + "api/user/sendcode";
	/** POST telephone, verificationcode */
	public static final String verifyCodeUrl = API_BASE + "api/user/verifycode";
	/** verify value, telephone; POST password, again_password */
	public static final String RESET_PASSWORD_URL = API_BASE + "api/user/resetpwd?verify=%s&telephone=%s";

	// ---- 积分 (type, token) ----
	public static final String SCORE_URL = API_BASE + "api/score/user?type=%s&token=%s";
	/**
	 * The same address as SCORE_URL; String.format(USER_SCORE_URL, 1, "abc") gives
	 * api/score/user?type=1&token=abc after the base.
	 */
	public static final String USER_SCORE_URL = API_BASE + "api/score/user?type=%s&token=%s";
	/**
	 * Formatted like the score addresses above it, type first and token second.
	 */
	public static final String SIGN_IN_URL = API_BASE + "api/score/signin?type=%s&token=%s";
	/**
	 * Formatted with type then token, like the other score addresses.
	 */
	public static final String SHARE_SCORE_URL = API_BASE + "api/score/share?type=%s&token=%s";
	/**
	 * Formatted with type then token, like the other score addresses.
	 */
	public static final String DOWNLOAD_SCORE_URL = API_BASE + "api/score/download?type=%s&token=%s";
	/**
	 * Formatted with type then token, like the other score addresses.
	 */
	public static final String LOGIN_SCORE_URL = API_BASE + "api/score/login?type=%s&token=%s";

	// ---- 反馈 / 统计 / 应用 ----
	/** URL-encoded suggestion, qq, phone */
	public static final String feedbackUrl = API_BASE + "api/feedback?suggest=%s&qq=%s&phone=%s";
	/** carries a query already; more parameters are appended with "&" */
	public static final String ACTIVE = API_BASE + "api/app/active?os=android";
	/** carries a query already; "&ssp_version=..." is appended; POST error_message */
	public static final String CRASH_REPORT = API_BASE + "api/app/crash?os=android";
	/** statistics type "1".."5" */
	public static final String DAY_STATISTICS_URL = API_BASE + "api/stat/day?type=%s";
	/** source, URL-encoded name, game id, status (0 start, 1 done, 2 failed) */
	public static final String REC_GAME_STATISTICS_URL = API_BASE + "api/stat/game?source=%s&name=%s&game_id=%s&status=%s";
	/**
	 * Contains no placeholder, so it is complete as it stands.
	 */
	public static final String ERWEIMA_URL = API_BASE + "api/stat/erweima";
	/** app start config (splash, intervals, switches) */
	public static final String APP_START_URL = API_BASE + "api/app/start";
	/** home table change time */
	public static final String HOME_TABLE_URL = API_BASE + "api/home/table";
	/** POST the installed apps list */
	public static final String INSTALLED_APPS_URL = API_BASE + "api/app/installed";
	/** trigger ("manu" / "auto"); the version code goes as ConfigManager's app_version */
	public static final String UPDATE_URL = API_BASE + "api/app/update?trigger=%s";
	/** update failure statistics flag (0/1) */
	public static final String UPDATE_ERROR_URL = API_BASE + "api/app/update/error?flag=%s";
}
