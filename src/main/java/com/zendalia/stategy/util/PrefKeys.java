/*
 * Defines string constants for key names, so code that stores a value and code that reads it can
 * share one spelling.
 */
package com.zendalia.stategy.util;

public class PrefKeys {
    /**
     * When one of these is used as a key, its string value, not the constant name, is what gets
     * saved: renaming a constant is harmless, but editing a string leaves values saved under the
     * old key unread.
     */
    public static final String SHARE_TIME = "share_time";
    public static final String DOWNLOAD_TIME = "download_time";
    public static final String CLICK_ADVERTISEMENT_TIME = "click_advertisement_time";
    public static final String SEND_APPS = "send_apps";
    public static final String INIT_AD = "initad";

    public static final String IS_DAY_AD_VIDEO = "isday_ad_video";
    /**
     * The stored key is spelled exactly as written here and differs from the constant's name; keep
     * it unchanged so saved counts stay readable.
     */
    public static final String AD_VIDEO_COUNT = "ad_video_coune";

    public static final String SHOW_WINDOW = "show_window";
    public static final String IS_FIRST = "isFirst";
     // 开屏广告是否显示
    public static final String IS_SPLASH = "is_splash";
    public static final String OPEN_SPLASH_CLICK = "open_splash_click";
    public static final String OPEN_SPLASH_TITLE = "open_splash_title";
    public static final String OPENAPP_SPLASH_URL = "openapp_splash_url";

    public static final String IS_COMPEL_UPDATE = "is_compel_update";
    /**
     * These two stored keys also differ in spelling from their constant names, and the same rule
     * applies.
     */
    public static final String SHOW_WINDOW_UPDATE = "show_window_updata";
    public static final String SHOW_WINDOW_WIFI = "show_window_wife";

    public static final String LOGIN_TOKEN = "login_token";
    public static final String FORGET_VERIFY = "forget_verify";
    public static final String USER_PHONE_NUM = "user_phone_num";
    public static final String RESET_PASSWORD = "reset_password";

    public static final String SEARCH_WORD = "search_word";
    public static final String UPDATE_PACKAGE_INTERVAL = "update_package_interval";
    public static final String WANKA_UPDATE_LOCAL_DB_TIME = "hj_wanka_upd_localdb_time";
    public static final String WANKA_LOCAL_GAME_UPDATE = "hj_wanka_localgameupdate";
    public static final String GAME_PACKAGE_MAX_ID = "game_package_max_id";
    public static final String APP_PACKAGE_MAX_ID = "app_package_max_id";

    public static final String UPAPPS_SUCC_TIME = "hj_upapps_succtime";
    public static final String UPAPPS_FREQ = "hj_upapps_freq";

    public static final String LOGIN_UID = "login_uid";

    // 开屏广告页面
    public static final String SPLASH_ADVERTISEMENT = "splash_advertisement";
    public static final String SPLASH_ADVERTISEMENT_FIRST = "splash_advertisement_first";

    public static final String SIGN_IN_TIME = "sign_in_time";
    public static final String USER_SCORE = "user_score";
    public static final String LOGIN_TIME = "login_time";
}
