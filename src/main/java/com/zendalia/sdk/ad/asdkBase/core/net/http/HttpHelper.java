/*
 * Performs blocking HTTP GET, POST and download requests with the Apache HttpClient and wraps each
 * response in an HttpResult. Every public request method builds an HttpGet or HttpPost, copies
 * optional headers and hands it to execute, which retries through the client's retry handler; any
 * exception while building or executing yields null instead of a throw. HttpResult keeps the
 * response, client and request together so callers can read status, headers and body and then
 * close it. getMsgByEorroCode turns a status code into a message using the three label tables.
 */
package com.zendalia.sdk.ad.asdkBase.core.net.http;

import android.text.TextUtils;

import com.zendalia.sdk.ad.asdkBase.common.utils.HjAdFileUtils;
import com.zendalia.sdk.ad.asdkBase.common.utils.HjAdLogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Set;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.SyncBasicHttpContext;

public class HttpHelper {

    /**
     * Indexed by status minus 300; getMsgByEorroCode appends an entry only when that offset is
     * inside the array.
     */
    private static final String[] httpCode3XXs = new String[]{
            "多选项",
            "永久移动",
            "临时移动",
            "参见其他",
            "未改动",
            "使用代理",
            "",
            "暂时重定向",
    };

    /**
     * Indexed by status minus 400, so 404 maps to position 4.
     */
    private static final String[] httpCode4XXs = new String[]{
            "错误请求",
            "未授权",
            "要求付费",
            "禁止",
            "未找到",
            "不允许的方法",
            "不被采纳",
            "要求代理授权",
            "请求超时",
            "冲突",
            "过期的",
            "要求的长度",
            "前提不成立",
            "请求实例太大",
            "请求URI太大",
            "不支持的媒体类型",
            "无法满足的请求范围",
            "失败的预期",
    };

    /**
     * Indexed by status minus 500; with six entries, 506 and above get the prefix without a label.
     */
    private static final String[] httpCode5XXs = new String[]{
            "内部服务器错误",
            "未被使用",
            "网关错误",
            "不可用的服务",
            "网关超时",
            "HTTP版本未被支持",
    };

    public static HttpResult get(String url) {
        return get(url, null);
    }

    /**
     * Each map entry replaces any header of the same name, and a null or empty map adds none. A
     * null url makes trim throw, which is caught and gives null.
     */
    public static HttpResult get(String url, HashMap<String, String> header) {
        HttpResult result = null;
        try {
            HttpGet httpGet = new HttpGet(url.trim());
            if (header != null && header.size() != 0) {
                Set<String> keySet = header.keySet();
                for (String k : keySet) {
                    httpGet.setHeader(k, header.get(k));
                }
            }

            result = execute(url, httpGet);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static HttpResult post(String url, byte[] entity) {
        return post(url, entity, null);
    }

    /**
     * The body is attached only when entity has at least one byte, so a null or empty array sends
     * a POST with no entity.
     */
    public static HttpResult post(String url, byte[] entity, HashMap<String, String> header) {
        HttpResult result = null;
        try {
            HttpPost httpPost = new HttpPost(url.trim());

            if (header != null && header.size() != 0) {
                Set<String> keySet = header.keySet();
                for (String k : keySet) {
                    httpPost.setHeader(k, header.get(k));
                }
            }

            if (entity != null && entity.length != 0) {
                ByteArrayEntity bae = new ByteArrayEntity(entity);
                httpPost.setEntity(bae);
            }

            result = execute(url, httpPost);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Fetches from offset 0 and, on a 301 or 302 with a non-empty Location, calls itself with that
     * location, so redirect chains are followed until a non-redirect status or a missing Location;
     * all other statuses are returned as they are.
     */
    public static HttpResult download(String url) {
        HttpResult result = download(url, 0);
        if (result != null) {
            int code = result.getCode();
            if (code == HttpStatus.SC_MOVED_PERMANENTLY
                    || code == HttpStatus.SC_MOVED_TEMPORARILY) {

                String location = result.getLocation();
                if (!TextUtils.isEmpty(location)) {
                    result = download(location);
                }
            }
        }
        return result;
    }

    public static HttpResult download(String url, long pos) {
        HttpResult result = null;
        try {
            HttpGet request = new HttpGet(url.trim());
            // Asks the server not to compress, so getLenth and the stream reflect the resource's
            // own bytes.
            request.setHeader("Accept-Encoding", "identity");
            // A positive pos requests the remainder from that byte offset; zero or a negative
            // value sends no Range header.
            if (pos > 0) {
                request.addHeader("Range", "bytes=" + pos + " - ");
            }

            result = execute(url, request);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * The scheme of url chooses the client from HttpClientFactory, and one synchronized context is
     * shared by all attempts so the retry handler sees the same state each time.
     */
    private static HttpResult execute(String url, HttpRequestBase request) {
        HttpResult result = null;
        DefaultHttpClient client = HttpClientFactory.create(url.startsWith("https://"));
        SyncBasicHttpContext httpContext = new SyncBasicHttpContext(
                new BasicHttpContext());

        HttpRequestRetryHandler retry = client.getHttpRequestRetryHandler();

        boolean retryRequest = true;
        int execCount = 0;
        while (retryRequest) {
            try {
                HttpResponse response = client.execute(request, httpContext);

                if (response != null) {
                    // The client and request travel with the response so HttpResult.close can
                    // abort the request and release connections.
                    result = new HttpResult(response, client, request);
                    return result;
                } else {
                    continue;
                }

            } catch (Exception e) {
                // Any failure is rewrapped as an IOException holding only its message, since that
                // is the type the retry handler accepts; the attempt count grows by one per
                // failure, and once the handler answers false the loop ends and null is returned.
                IOException cause = new IOException(e.getMessage());
                execCount++;
                retryRequest = retry.retryRequest(cause, execCount, httpContext);
            }

        }
        return result;
    }

    /**
     * @param value
     *            value
     * @return 参数编码转换结果
     * @throws UnsupportedEncodingException
     */
    public static String getEncodeValue(String value)
            throws UnsupportedEncodingException {
        return URLEncoder.encode(value, "utf-8");
    }

    /**
     * Holds one response until close; the body stream is opened lazily and at most once, and
     * getString caches the decoded text.
     */
    public static class HttpResult {

        private HttpResponse mResponse;
        private HttpClient mHttpClient;
        private HttpRequestBase mRequestBase;
        private InputStream mIn;
        private String mStr;

        public HttpResult(HttpResponse response, HttpClient httpClient,
                          HttpRequestBase requestBase) {
            mResponse = response;
            mHttpClient = httpClient;
            mRequestBase = requestBase;
        }

        public String getLocation() {
            Header firstHeader = mResponse.getFirstHeader("Location");
            return firstHeader != null ? firstHeader.getValue() : null;
        }

        public int getCode() {
            return mResponse.getStatusLine().getStatusCode();
        }

        public String getString() {
            if (!TextUtils.isEmpty(mStr)) {
                return mStr;
            }

            // Reads the whole stream in 4 KB chunks, decodes it as UTF-8, then closes the result,
            // so after the first successful call the request is aborted and later calls return the
            // cached text.
            InputStream in = getInputStream();
            if (in != null) {
                ByteArrayOutputStream bo = null;
                try {
                    bo = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024 * 4];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        bo.write(buffer, 0, len);
                    }
                    byte[] content = bo.toByteArray();
                    mStr = new String(content, "utf-8");
                } catch (Exception e) {
                    // A read or decode failure is only logged; mStr stays unset, and the finally
                    // block still closes everything.
                    HjAdLogUtils.w(e);
                } finally {
                    HjAdFileUtils.close(bo);
                    close();
                }
            }
            return mStr;
        }

        public long getLenth() {
            // Only statuses below 400 report the entity's declared length, and HttpEntity gives a
            // negative value when the length is unknown; error statuses return 0.
            if (getCode() < HttpStatus.SC_BAD_REQUEST) {
                return mResponse.getEntity().getContentLength();
            }
            return 0;
        }

        public InputStream getInputStream() {
            // Statuses of 400 and above never open the body, so this returns null for them; a
            // failing getContent is logged and also leaves null.
            if (mIn == null && getCode() < HttpStatus.SC_BAD_REQUEST) {
                HttpEntity entity = mResponse.getEntity();
                try {
                    mIn = entity.getContent();
                } catch (Exception e) {
                    HjAdLogUtils.w(e);
                }
            }
            return mIn;
        }

        public void close() {
            if (mRequestBase != null) {
                // Aborting first drops the connection even when the body was not fully read; the
                // stream is closed next, then expired pooled connections in the client are
                // released.
                mRequestBase.abort();
            }

            HjAdFileUtils.close(mIn);

            if (mHttpClient != null) {
                mHttpClient.getConnectionManager().closeExpiredConnections();
            }
        }

        /**
         * Builds a prefix for the status class plus the table label when one exists; codes below
         * 300 give an empty string. A 3xx code is reduced to 0–99 before the 4xx and 5xx checks,
         * so it cannot match them. For 503: server-error prefix with 503, offset 3, fourth entry
         * of httpCode5XXs.
         */
        public static String getMsgByEorroCode(int code) {
            String msg = "";
            if ( 300 <= code && code < 400 ) {
                msg = "重定向:" + code;
                code -= 300;
                if ( code < httpCode3XXs.length ) {
                    msg += "----->" +httpCode3XXs[code];
                }
            }
            if ( 400 <= code && code < 500 ) {
                msg = "客户端错误:" + code;
                code -= 400;
                if ( code < httpCode4XXs.length ) {
                    msg += "----->" +httpCode4XXs[code];
                }
            } else if ( 500 <= code ) {

                msg = "服务器错误:" + code;
                code -= 500;
                if ( code < httpCode5XXs.length ) {
                    msg += "----->" +httpCode5XXs[code];
                }
            }
            return msg;
        }
    }

}
