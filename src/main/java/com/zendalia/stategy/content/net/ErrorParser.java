/*
 * Reads an error_code and error_msg pair from the JSON body of an HTTP response into an ErrorInfo.
 */
package com.zendalia.stategy.content.net;

import android.text.TextUtils;

import com.zendalia.stategy.util.CommonUtils;

import org.apache.http.HttpResponse;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 *  <Description> HTTP错误解析类</Description>
 */
public class ErrorParser {

    protected static final String ERROR_CODE_KEY = "error_code";
    protected static final String ERROR_MSG_KEY = "error_msg";

    /**
     * 默认错误解析
     */
    public static ErrorInfo parseError(HttpResponse response) {
        // Returns null for a null response, an empty body, or a body that is not JSON holding both
        // keys; for example {"error_code":5,"error_msg":"bad"} gives code 5 and message bad.
        ErrorInfo info = null;
        if (response != null) {
            String errorInfo = CommonUtils.entityToString(response.getEntity());
            if (!TextUtils.isEmpty(errorInfo)) {
                info = new ErrorInfo();
                try {
                    JSONObject json = new JSONObject(errorInfo);
                    info.errorCode = json.getInt(ERROR_CODE_KEY);
                    info.errorMessage = json.getString(ERROR_MSG_KEY);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // The partly filled object is dropped, so callers get null instead of
                    // half-parsed values.
                    info = null;
                }
            }
        }
        return info;
    }
}
