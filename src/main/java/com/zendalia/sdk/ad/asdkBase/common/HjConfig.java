/*
 * Process-wide configuration, set up once when the class is first loaded. Java runs the static
 * initializers in textual order: first the simple defaults, then the static block that overrides
 * the flags, channel and update switch from the zendalia_ad properties, then the device and app
 * fields filled from the utility classes. init later stores the app id and may replace SDK_VERSION
 * with a saved value. The debug, monkey-test and logo flags are kept as "0"/"1" text and exposed
 * as booleans.
 */
package com.zendalia.sdk.ad.asdkBase.common;

import com.zendalia.sdk.ad.asdkBase.common.utils.CuidUtils;
import com.zendalia.sdk.ad.asdkBase.common.utils.HjAdFileUtils;
import com.zendalia.sdk.ad.asdkBase.common.utils.HjNetworkUtils;
import com.zendalia.sdk.ad.asdkBase.common.utils.HjSystemUtils;
import com.zendalia.sdk.ad.asdkBase.common.utils.HjUIUtils;
import com.zendalia.sdk.ad.asdkBase.common.utils.KeyUtil;

import java.util.Properties;

/**
 * hj ad框架所需要的参数
 */
@SuppressWarnings("static-access")
public class HjConfig {


    public static String mAppId = "";
    public final static String OS_TYPE = "Android";
    public final static String SDK_NAME = "SSP_SDK";
    public static String SDK_VERSION = "1.4.5";
    public static String SDK_CHANNEL = "1";
    private static String isDebug = "0";
    private static String isMonkeyTest = "0";
    private static String isShowLogo = "1";
    public final static String pk = HjUIUtils.getSdkPk();
    public static boolean UPDATA = true;//是否支持更新jar包
    public static long expiration_time = 1800000;


    static {
        // 读取配置
        Properties properties = HjAdFileUtils.getProperties("zendalia_ad");
        // With no zendalia_ad properties the defaults above stay: no debug, no monkey test, logo
        // shown, channel "1", updates on.
        if (properties != null) {
            isDebug = properties.getProperty("isDebug", "0");
            isMonkeyTest = properties.getProperty("isMonkeyTest", "0");
            isShowLogo = properties.getProperty("isShowLogo", "1");
            SDK_CHANNEL = properties.getProperty("channel_id", "1");
            // Only the exact text "1" turns updates on, so a value such as "true" or "yes" turns
            // them off.
            UPDATA = properties.getProperty("updata", "1").equals("1");// 缺省为支持更新
        }
        /*------------------------------获取设备信息-------------------------------*/
    }

    /**
     * These run after the static block. getPackageName is called on whatever HjUIUtils.getContext
     * returns, so that context must be available before HjConfig is first used.
     */
    public final static String APP_VER = HjUIUtils.getAppVer();
    public final static String APP_PACKAGE_NAME = HjUIUtils.getContext().getPackageName();
    public final static int DEVICE_TYPE = HjSystemUtils.getDeviceType();
    public final static String OS_VER = HjSystemUtils.getOSVersion();
    public final static String VENDOR = HjSystemUtils.getVendor(); // 厂商
    public final static String MODEL = HjSystemUtils.getDeviceModel();
    public final static String ANDROID_ID = HjSystemUtils.getAndroidID();
    public final static String IMEI = HjNetworkUtils.getIMEI(3);
    /**
     * The hash uses IMEI, which is declared just above and is therefore already set when this line
     * runs.
     */
    public final static String IMEI_MD5 = KeyUtil.getMD5(HjConfig.IMEI);
    public final static String IMSI = HjSystemUtils.getIMSI();
    public final static String MAC = HjNetworkUtils.getMacAddress();
    public final static String DEVICE = HjSystemUtils.getDevice();
    public final static String CUID = CuidUtils.getCuid();
    public final static String CLIENT_ID = HjSystemUtils.getClientID();
    public final static String DEVICE_ID = HjSystemUtils.getDeviceID();
    public final static String OS_VER_INT = HjSystemUtils.getSDK_INT() + "";
    public final static float DPI = HjUIUtils.getDPI();

    public static void init(String app_id) {
        mAppId = app_id;
        // A version saved under sdk_version in shared preferences replaces the built-in one. When
        // none is saved, the current value is kept.
        SDK_VERSION = HjUIUtils.getSp().getString("sdk_version", SDK_VERSION);
    }

    /**
     * All three flag getters compare with "1" exactly, so a property written as "true" reads as
     * false.
     */
    public static boolean isDebug() {
        return "1".equals(isDebug);
    }

    public static boolean isMonkeyTest() {
        return "1".equals(isMonkeyTest);
    }

    public static boolean isShowLogo() {
        return "1".equals(isShowLogo);
    }


}
