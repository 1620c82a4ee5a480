/*
 * A stateless singleton whose three calls pass straight to the static methods of
 * HttpUrlConnectionUtils.
 */
package com.meltavex.newnet.http;

import com.meltavex.newnet.HttpRequestWrapper;

/**
 * The transport HttpManager picks on releases before Gingerbread. Apache HttpClient is not part of
 * this build, so it runs the requests through HttpUrlConnectionUtils.
 */
public final class HttpClientUtils {

    private static final HttpClientUtils INSTANCE = new HttpClientUtils();

    public static HttpClientUtils getInstance() {
        return INSTANCE;
    }

    public void setDebugEnabled(boolean enable) {
        // The flag there is static, so this also turns on logging for callers that use
        // HttpUrlConnectionUtils directly.
        HttpUrlConnectionUtils.setDebugEnabled(enable);
    }

    public void execute(HttpRequestWrapper request) {
        HttpUrlConnectionUtils.execute(request);
    }

    public void enqueue(HttpRequestWrapper request) {
        HttpUrlConnectionUtils.enqueue(request);
    }

    private HttpClientUtils() {
    }
}
