/*
 * Holds a parsed error code and message. The defaults, -1 and UNKNOW_ERROR, stay when nothing is
 * set, so toString then gives errorcode = -1;errorMessage = UNKNOW_ERROR.
 */
package com.zendalia.stategy.content.net;

/**
 * 
 * <Description> 错误信息描述类</Description>
 */
public class ErrorInfo {

    private static final int DEFAULT_CODE = -1;
    private static final String DEFAULT_MESSAGE = "UNKNOW_ERROR";

    public int errorCode = DEFAULT_CODE;
    public String errorMessage = DEFAULT_MESSAGE;

    @Override
    public String toString() {
        String result = "errorcode = " + errorCode + ";errorMessage = " + errorMessage;
        return result;
    }
}
