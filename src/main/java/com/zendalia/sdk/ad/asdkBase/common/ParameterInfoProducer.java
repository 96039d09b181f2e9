/*
 * Builds query-string pieces from HjConfig device and SDK fields and from the current network
 * type. appendComParamEvolve starts from the output of appendCommonParameter and adds the app id,
 * OS and SDK versions, IMEI, Android id and network type. Every field begins with "&", so the
 * result is meant to follow an existing query string. All values except channel_id and sn go
 * through getEncodeValue.
 */
package com.zendalia.sdk.ad.asdkBase.common;

import static com.zendalia.sdk.ad.asdkBase.common.HjConfig.ANDROID_ID;
import static com.zendalia.sdk.ad.asdkBase.common.HjConfig.CLIENT_ID;
import static com.zendalia.sdk.ad.asdkBase.common.HjConfig.CUID;
import static com.zendalia.sdk.ad.asdkBase.common.HjConfig.DEVICE;
import static com.zendalia.sdk.ad.asdkBase.common.HjConfig.DEVICE_ID;
import static com.zendalia.sdk.ad.asdkBase.common.HjConfig.IMEI;
import static com.zendalia.sdk.ad.asdkBase.common.HjConfig.OS_VER;
import static com.zendalia.sdk.ad.asdkBase.common.HjConfig.OS_VER_INT;
import static com.zendalia.sdk.ad.asdkBase.common.HjConfig.SDK_CHANNEL;
import static com.zendalia.sdk.ad.asdkBase.common.HjConfig.SDK_NAME;
import static com.zendalia.sdk.ad.asdkBase.common.HjConfig.SDK_VERSION;

import com.zendalia.sdk.ad.asdkBase.common.utils.HjNetworkUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 装配通用的参数
 */
public abstract class ParameterInfoProducer {
    //装配通用参数
    public static String appendCommonParameter() throws UnsupportedEncodingException {
        // channel_id and sn are added as they are, without encoding. The other values are encoded,
        // so for example a DEVICE value of "Pixel 7" becomes device=Pixel+7.
        return new StringBuffer()
                .append("&channel_id=")
                .append(SDK_CHANNEL)

                .append("&device=")
                .append(getEncodeValue(DEVICE))
                .append("&cuid=")
                .append(getEncodeValue(CUID))
                .append("&client_id=")
                .append(getEncodeValue(CLIENT_ID))
                .append("&device_id=")
                .append(getEncodeValue(DEVICE_ID))
                .append("&os_level=")
                .append(getEncodeValue(OS_VER_INT))
                .append("&sn=")
                .append(SDK_NAME).toString();
    }

    //装配扩张通用参数
    public static String appendComParamEvolve(String appid) throws UnsupportedEncodingException {
        // Each call rebuilds the common fields first. net_type is read fresh on every call, while
        // the other values come from HjConfig as it stands at that moment.
        return new StringBuffer(appendCommonParameter())
                .append("&app_id=")
                .append(getEncodeValue(appid))

                .append("&ovr=")
                .append(getEncodeValue(OS_VER))

                .append("&svr=")
                .append(getEncodeValue(SDK_VERSION))

                .append("&info_ms=")
                .append(getEncodeValue(IMEI))

                .append("&os_id=")
                .append(getEncodeValue(ANDROID_ID))

                .append("&net_type=")
                .append(getEncodeValue(HjNetworkUtils.getNetworkType() + "")).toString();
    }


    //获取编码后的的值（utf-8）
    public static String getEncodeValue(String param) throws UnsupportedEncodingException {
        // URLEncoder uses form encoding, which turns spaces into "+". A null param throws
        // NullPointerException, so every field passed here must be non-null. UTF-8 is a charset
        // every Java platform supports, so the declared exception is not thrown for it.
        return URLEncoder.encode(param, "utf-8");
    }
}
