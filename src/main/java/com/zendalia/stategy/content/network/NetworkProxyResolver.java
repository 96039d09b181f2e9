/*
 * Works out, once at construction, whether HTTP traffic on the current network should go through a
 * proxy, and stores the answer in a ProxyInfo that ProxyHttpClient reads through getInfo(). Wi-Fi
 * means no proxy. On other networks the extra info is matched by prefix against fixed lists, and
 * anything unmatched falls back to the system default proxy host. The static isNetworkAvailable is
 * a separate connectivity test used by the request thread.
 */
package com.zendalia.stategy.content.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.text.TextUtils;

public class NetworkProxyResolver {
    private ProxyInfo info = null;

    public NetworkProxyResolver(Context context) {
        init(context);
    }

    private void init(Context context) {
        info = new ProxyInfo();
        resolveNetwork(context);
    }

    public ProxyInfo getInfo() {
        return info;
    }

    /**
     * With no active network, or a blank type name, info keeps its ProxyInfo defaults: empty
     * apnName and host, and useProxy false.
     */
    private void resolveNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getApplicationContext().getSystemService(
                        Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();

        if (networkInfo != null
                && !TextUtils.isEmpty(networkInfo.getTypeName())) {
            // The name is lowercased before comparing, so WIFI and wifi both take this branch.
            if (TextUtils.equals(networkInfo.getTypeName().toLowerCase(),
                    "wifi")) {
                info.apnName = "wifi";
                info.useProxy = false;
            } else {
                this.resolveMobile(context, networkInfo);
            }
        }
    }

    private void resolveMobile(Context context, NetworkInfo networkInfo) {
        if (!TextUtils.isEmpty(networkInfo.getExtraInfo())) {
            // Lowercased so prefix matching ignores case; for example 3GWAP becomes 3gwap and
            // takes the second branch below.
            String extraInfo = networkInfo.getExtraInfo().toLowerCase();
            if (extraInfo.startsWith("cmnet") || extraInfo.startsWith("uninet")
                    || extraInfo.startsWith("ctnet") || extraInfo.startsWith("3gnet")) {
                info.useProxy = false;
                info.apnName = extraInfo;
            }
            else if (extraInfo.startsWith("cmwap")
                    || extraInfo.startsWith("uniwap")
                    || extraInfo.startsWith("3gwap")) {
                info.useProxy = true;
                info.apnName = extraInfo;
                info.host = "10.0.0.172";
                info.port = "80";
            }
            else if (extraInfo.startsWith("ctwap")) {
                info.useProxy = true;
                info.apnName = extraInfo;
                info.host = "10.0.0.200";
                info.port = "80";
            } else {
                // Unlisted and empty extra info both end up in resolveDefaultProxy, which never
                // sets apnName, so it stays empty.
                resolveDefaultProxy();
            }
        } else {
            resolveDefaultProxy();
        }
    }

    private void resolveDefaultProxy() {
        // Only the two hosts used by the branches above turn the proxy on, always with port 80;
        // any other host is recorded in info.host, but useProxy stays false.
        String host = Proxy.getDefaultHost();
        if (!TextUtils.isEmpty(host)) {
            host = host.trim();
            info.host = host;
            if (TextUtils.equals("10.0.0.172", info.host)) {
                info.useProxy = true;
                info.port = "80";
            } else if (TextUtils.equals("10.0.0.200", info.host)) {
                info.useProxy = true;
                info.port = "80";
            } else {
                info.useProxy = false;
            }
        } else {
            info.useProxy = false;
        }
    }
    /**
     * True while the active network is connected or still connecting; false when there is no
     * active network.
     */
    public static boolean isNetworkAvailable(Context context) {

        ConnectivityManager connectivity = (ConnectivityManager) context
                .getApplicationContext().getSystemService(
                        Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();

        return networkInfo != null ? networkInfo.isConnectedOrConnecting() : false;

    }
}
