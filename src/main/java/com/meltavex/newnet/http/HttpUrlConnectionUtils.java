/*
 * execute and enqueue wrap perform in a Runnable and store the resulting Future on the request.
 * perform opens the connection, sets the headers, writes any body and checks the status. It then
 * wraps the response stream in a BasicHttpEntity for the handler, and any error thrown becomes
 * onFailure.
 */
package com.meltavex.newnet.http;

import android.util.Log;

import com.meltavex.newnet.HttpRequestWrapper;
import com.meltavex.newnet.HttpResponseHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

import org.apache.http.Header;
import org.apache.http.entity.BasicHttpEntity;

/**
 * Runs requests over HttpURLConnection: execute on a thread pool, enqueue one after another. The
 * body is the request's entity (a form or multipart body), written as it is; a 2xx answer goes to
 * the handler's parseResponse, anything else to onFailure.
 */
public final class HttpUrlConnectionUtils {

    private static final String TAG = "HttpUrlConnectionUtils";
    /**
     * Cached pool: execute runs requests at the same time, starting threads as needed.
     */
    private static final ExecutorService pool = Executors.newCachedThreadPool();
    /**
     * One worker thread: enqueued requests run one at a time in the order they were submitted, so
     * a long download holds up every request queued after it.
     */
    private static final ExecutorService queue = Executors.newSingleThreadExecutor();
    private static boolean debug = false;

    public static void setDebugEnabled(boolean enable) {
        debug = enable;
    }

    public static void execute(final HttpRequestWrapper request) {
        request.setFuture(pool.submit(new Runnable() {
            @Override
            public void run() {
                perform(request);
            }
        }));
    }

    public static void enqueue(final HttpRequestWrapper request) {
        request.setFuture(queue.submit(new Runnable() {
            @Override
            public void run() {
                perform(request);
            }
        }));
    }

    /**
     * Runs the request on the calling thread and reports to its handler.
     */
    public static void perform(HttpRequestWrapper request) {
        HttpResponseHandler handler = request.getResponseHandler();
        // A request cancelled before it starts gets no callbacks at all, not even onFailure.
        if (handler != null && handler.isCancelled()) {
            return;
        }
        HttpURLConnection conn = null;
        try {
            // With no handler the request still runs, but nothing is reported.
            if (handler != null) {
                handler.onStart();
            }
            if (debug) {
                Log.d(TAG, request.getType() + " " + request.getUrl());
            }
            conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(30000);
            boolean post = request.getType() == HttpRequestWrapper.HttpType.Post;
            conn.setRequestMethod(post ? "POST" : "GET");
            Header[] headers = request.getHeaders();
            if (headers != null) {
                for (Header header : headers) {
                    conn.setRequestProperty(header.getName(), header.getValue());
                }
            }
            // Set after the custom headers, so the request's content type overrides any
            // Content-Type header among them.
            if (request.getContentType() != null) {
                conn.setRequestProperty("Content-Type", request.getContentType());
            }
            if (post) {
                conn.setDoOutput(true);
                // The header has to be set before getOutputStream, which sends the request
                // headers.
                if (request.isCompressed()) {
                    conn.setRequestProperty("Content-Encoding", "gzip");
                }
                OutputStream out = conn.getOutputStream();
                if (request.isCompressed()) {
                    out = new GZIPOutputStream(out);
                }
                if (request.getEntity() != null) {
                    request.getEntity().writeTo(out);
                }
                // Closing the GZIPOutputStream writes the gzip trailer before closing the
                // connection's stream; a POST without an entity still sends an empty body.
                out.close();
            }
            int status = conn.getResponseCode();
            // Only 2xx statuses reach the handler; a 404 or 500, for example, becomes an
            // IOException that is passed to onFailure.
            if (status < 200 || status >= 300) {
                throw new IOException("HTTP " + status + " from " + request.getUrl());
            }
            InputStream in = conn.getInputStream();
            try {
                BasicHttpEntity entity = new BasicHttpEntity();
                entity.setContent(in);
                // getContentLength returns -1 when the server sends no length, so handlers cannot
                // count on a known size.
                entity.setContentLength(conn.getContentLength());
                entity.setContentType(conn.getContentType());
                if (handler != null) {
                    handler.sendResponse(status, entity);
                }
            } finally {
                // Closed once sendResponse returns, so the handler has to read the body inside
                // parseResponse.
                in.close();
            }
        } catch (Throwable e) {
            if (debug) {
                Log.d(TAG, "failed: " + request.getUrl(), e);
            }
            if (handler != null) {
                handler.onFailure(e, null);
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private HttpUrlConnectionUtils() {
    }
}
