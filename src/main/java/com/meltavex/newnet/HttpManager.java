/*
 * Holds a lazily created singleton that picks one of two transports, HttpUrlConnectionUtils on
 * Gingerbread and later or HttpClientUtils before it. Debug flags, direct execution and queued
 * execution are all routed to that choice. The static post methods only build a POST
 * HttpRequestWrapper, and nothing is sent until the wrapper calls back into execute or enqueue
 * through send or enqueue. init stores the Context that getContext later returns.
 */
package com.meltavex.newnet;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.meltavex.newnet.http.HttpClientUtils;
import com.meltavex.newnet.http.HttpUrlConnectionUtils;
import com.meltavex.newnet.http.RequestParams;

import java.util.List;

public class HttpManager {

    private Context context;
    private static HttpManager instance;
    /**
     * Chosen in the constructor from the API level; every dispatch below reads it from the
     * singleton.
     */
    public boolean useUrlConnection = true;

    private HttpManager() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            useUrlConnection = true;
        } else {
            useUrlConnection = false;
        }
    }

    synchronized public static void init(Context context) {
        if (instance == null) {
            instance = new HttpManager();
        }
        instance.context = context;
    }

    /**
     * Reads the singleton field directly, so init or getInstance must run first.
     */
    public static void setDebugEnabled(boolean enable) {
        if (instance.useUrlConnection) {
            HttpUrlConnectionUtils.setDebugEnabled(enable);
        } else {
            HttpClientUtils.getInstance().setDebugEnabled(enable);
        }
    }

    /**
     * Passes a null context, so the wrapper is built without one.
     */
    public static HttpRequestWrapper postToUrl(String url, HttpResponseHandler handler) {
        return post(null, url, handler);
    }

    public static HttpRequestWrapper post(Context context,
    		String url, HttpResponseHandler handler) {
    	return postWithPriority(context, url, handler, 
    			HttpRequestWrapper.HttpPriority.Normal);
    }
    
    public static HttpRequestWrapper postWithPriority(Context context,
    		String url, HttpResponseHandler handler, HttpRequestWrapper.HttpPriority priority) {
    	return postWithOptions(context, url, handler, priority, 
    			null, (RequestParams) null, null, null);
    }
    
    /**
     * Each setter returns the same wrapper, and setting the handler and params links them back to
     * it.
     */
    public static HttpRequestWrapper postWithOptions(Context context,
    			String url, HttpResponseHandler handler, HttpRequestWrapper.HttpPriority priority,
    			List headers, RequestParams params, String contentType,
    			IRequestHost host) {
    	Log.v("HttpManager", "post(), url: " + url);
        HttpRequestWrapper requestWrapper = 
        	new HttpRequestWrapper(HttpRequestWrapper.HttpType.Post, url);
        requestWrapper.setContext(context)
        	.setResponseHandler(handler)
        	.setParams(params)
        	.setHeaders(headers)
        	.setHost(host)
        	.setPriority(priority)
        	.setContentType(contentType);
        return requestWrapper;
    }
    
    /**
     * Returns null until init has supplied a context.
     */
    public static Context getContext(){
    	return getInstance().context;
    }

    synchronized public static HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    /**
     * Runs the request through the selected transport's execute; a null wrapper is ignored.
     */
    protected void execute(HttpRequestWrapper requestWrapper) {
        if (requestWrapper != null) {
            if (instance.useUrlConnection) {
                HttpUrlConnectionUtils.execute(requestWrapper);
            } else {
                HttpClientUtils.getInstance().execute(requestWrapper);
            }
        }
    }

    /**
     * Uses the same routing as execute but hands the request to the transport's queue.
     */
    protected void enqueue(HttpRequestWrapper requestWrapper) {
        if (requestWrapper != null) {
            if (instance.useUrlConnection) {
                HttpUrlConnectionUtils.enqueue(requestWrapper);
            } else {
                HttpClientUtils.getInstance().enqueue(requestWrapper);
            }
        }
    }
}
