/*
 * Shared constants for the ad base: the ad type enum with the numeric code that requestAd sends to
 * the controller, tracker event kinds, close reasons and request error codes. Error codes are
 * negative. Those from -1 to -10 are local failures, and those below the NEED_REPORT boundary of
 * -1024 sit in the group marked as needing a report.
 */
package com.zendalia.sdk.ad.asdkBase.common;

/**
 * 定义常量值
 */
public interface ConstantPool {
    public static final String STATE_OK = "Ok";
    public static final String DEX_UPDATE_SWICH = "dex_update_swich";
    /** Which product this base is built into; this build is the SSP SDK (see HjConfig.SDK_NAME). */
    public static final String CATEGORY = "SSP_SDK";

    /**
     * The int passed to the constructor is what getType returns and what getAdTypeByType matches
     * against. The name is only a display label.
     */
    public enum AdType {
        BANNER("横幅广告", 1),
        SPLASH("开屏广告", 2),
        INSERT("插屏广告", 3),
        NATIVE("原生广告", 4),
        API("API广告", 5);

        private String name;
        private int type;

        private AdType(String name, int type) {
            this.name = name;
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        /**
         * Does a linear scan over values() and stops at the first match. A code with no match,
         * such as 0 or 6, returns null, so callers must check the result before using it.
         */
        public static AdType getAdTypeByType(int type) {
            AdType adType = null;
            for (AdType temp : AdType.values()) {
                if (temp.getType() == type) {
                    adType = temp;
                    break;
                }
            }
            return adType;
        }
    }

    /**
     * trk追踪的类型
     */
    public interface TrackerType {
        public static final int DISPALY = 0;
        public static final int CLICK = 1;
        public static final int S_DOWNLOAD = 2;
        public static final int DOWNLOADED = 3;
        public static final int INSTALLED = 4;
        public static final int OPEN = 5;
        public static final int REPORT_SULTE = 6;

    }

    /**
     * 广告关闭类型
     */
    public interface CloseType {
        public static final int AUTO = 0;
        public static final int USER = 2;
        public static final int VIEW_DETACH = 3;
        public static final int EORRO = 4;
        public static final int CLICKED = 5;

    }

    /**
     * 请求错误类型
     */
    public interface EroType {
        public static final int EXCEPTION = -1;//过程出现异常
        public static final int LOAD_AD_TIMEOUT = -2;//请求超时
        public static final int RENDER_AD_TIMEOUT = -3;//资源获取超时
        public static final int RENDER_FAILE = -4;//渲染失败
        public static final int AD_SHOW_FAILE = -5;//广告展示失败
        public static final int ADTYPE_NOT_SUPPORT = -6;
        public static final int BACK_EMPTY = -7;//没有返回广告（请求成功，但是ad为空）
        public static final int DOWNLOAD_FAILD = -8;//下载失败
        public static final int OPEN_APP_FAILD = -9;//打开app失败
        public static final int BAD_TRACK = -10;//上报失败
        /*----------------------------------需要上报的错误类类型-------------------------------------*/
        public static final int NEED_REPORT = -1024;//大边界
        public static final int WITHOUT_NET = -1280;//网络不可用
        public static final int PARAMS_ERO = -1281;//参数错误
        /**
         * Raised by requestAd for a slot id that is already claimed. This is the only code for
         * which onAdError leaves the slot claimed.
         */
        public static final int INVALID_ID = -1282;//无效ADSLOT_id

    }
}
