/*
 * Supplies the user-agent string that BaseNetTask sets on each request, taken from a static field.
 */
package com.zendalia.stategy.content.net;

import android.content.Context;

public class UserAgentHelper {

    private static final String USER_AGENT_FORMAT = "Sample_Client_%s_%s";
    
    private static String userAgent = null;

    public static String getUserAgent(Context context) {
        return userAgent;
    }
}
