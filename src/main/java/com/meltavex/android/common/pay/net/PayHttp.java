/*
 * Builds a URL-encoded form from alternating name and value arguments, POSTs it over
 * HttpURLConnection on the calling thread and returns the body text; createTrade and confirmTrade
 * only pick the path and fields, taking the session fields from IAppData.
 */
package com.meltavex.android.common.pay.net;

import com.meltavex.android.common.pay.IAppData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The pay server calls. Each POSTs a UTF-8 form to baseUrl + path and returns the answer body
 * (the status/data JSON) as text; the caller reads it.
 */
public final class PayHttp {

    /** The pay server's address, set by the app before paying. */
    public static String baseUrl;

    /**
     * Starts a trade for an order; the answer's data holds tradeId and signedTradeInfo.
     */
    public static String createTrade(String orderId, int requestType, int payType, String extra, IAppData app)
            throws IOException {
        // Sends the order fields first, then the identity and device fields from app; app must not
        // be null because every getter is called.
        return post("/trade/create", "orderId", orderId, "requestType", requestType, "payType", payType,
                "extra", extra, "userId", app.getUserId(), "ticket", app.getSessionKey(), "token", app.getToken(),
                "version", app.getVersion(), "deviceId", app.getDeviceId(), "osType", app.getOsType(),
                "appId", app.getAppId(), "channelId", app.getChannelId());
    }

    /**
     * Asks whether a trade was paid; code 0 in the answer's status means paid.
     */
    public static String confirmTrade(long tradeId, int payType, IAppData app) throws IOException {
        // A confirmation sends only the user id and session ticket, not the token or device
        // fields.
        return post("/trade/confirm", "tradeId", tradeId, "payType", payType, "userId", app.getUserId(),
                "ticket", app.getSessionKey());
    }

    /**
     * pairs must alternate name and value and have an even length; names are appended as given and
     * only values are encoded, with null sent as empty, so ("a", 1, "b", null) gives a=1&b=.
     */
    private static String post(String path, Object... pairs) throws IOException {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < pairs.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(pairs[i]).append('=')
                    .append(URLEncoder.encode(pairs[i + 1] == null ? "" : String.valueOf(pairs[i + 1]), "UTF-8"));
        }
        // baseUrl must be set before the first call.
        HttpURLConnection conn = (HttpURLConnection) new URL(baseUrl + path).openConnection();
        try {
            // Waits up to 20 s to connect and 30 s for each read; a timeout surfaces as an
            // IOException.
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(30000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            // Only 200 counts as success; any other status, including other 2xx codes, becomes an
            // IOException that names the path.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode() + " from " + path);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                body.write(buffer, 0, n);
            }
            in.close();
            return new String(body.toByteArray(), "UTF-8");
        } finally {
            // Releases the connection whether the call returned or threw.
            conn.disconnect();
        }
    }

    private PayHttp() {
    }
}
