/*
 * Builds the request URL templates once, when the class loads. Default hosts depend on
 * HjConfig.isDebug and can be replaced with the zendalia.ad.host and zendalia.ad.report.host
 * system properties; the static blocks run in order, so HOST is set before REQ_AD and REPORT_ERO
 * are derived from it.
 */
package com.zendalia.sdk.ad.asdkBase.core.net.http;

import com.zendalia.sdk.ad.asdkBase.common.HjConfig;

public class HttpUrlSetting {
    private static final String HOST;
    static String report_ero_uri = "RBI/error?";
    static String get_ad_uri = "v1.1/getad?";
    public static final String REQ_AD;
    public static final String REPORT_ERO;


    private static final String A_REPORT_D_HOST;

    /**
     * Formatted with the ad id (%s), an integer type (%d) and pk (%s), in that order.
     */
    private static final String A_REPORT_D_URI = "api/report/download_status?ad_id=%s&d_type=%d&pk=%s";

    public static final String D_REPORT;

    static {
        if ( HjConfig.isDebug() ) {
            HOST = System.getProperty("zendalia.ad.host", "http://seotest.adsdk-test.example/");
        } else {
            HOST = System.getProperty("zendalia.ad.host", "http://sspapi.adsdk.example/");

        }
        // Leaves %s for the reqjson value; no encoding is applied here.
        REQ_AD = HOST + get_ad_uri + "reqjson=%s";
        REPORT_ERO = HOST + report_ero_uri + "error_info=%s";
    }

    static {
        if ( HjConfig.isDebug() ) {
            // debug builds report to the same host
        }
        A_REPORT_D_HOST = System.getProperty("zendalia.ad.report.host", "http://floatingad.adsdk.example/");
        D_REPORT = A_REPORT_D_HOST + A_REPORT_D_URI;
    }
}
