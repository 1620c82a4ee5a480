/*
 * Collects everything one HTTP request needs through chained setters that each return the wrapper:
 * its method, URL, priority, headers, params, body entity and response handler. Setting the
 * handler or params stores a back reference to this wrapper in them, which the handler later uses
 * to reach the params. send or enqueue passes the finished wrapper to the HttpManager singleton,
 * which chooses the transport.
 */
package com.meltavex.newnet;

import android.content.Context;

import com.meltavex.newnet.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.message.BasicHeader;

public class HttpRequestWrapper {

	public enum HttpType {
		Get, Post
	}

	public enum HttpPriority {
		Foreground, Normal, Background
	}

	/**
	 * Defaults are a GET request at Normal priority with caching and compression off.
	 */
	private HttpType type = HttpType.Get;
	private HttpPriority priority = HttpPriority.Normal;
	private String contentType;
	private IRequestHost host = null;
	private Context context;
	private RequestParams params;

	private Future future = null;
	private String url;
	private HttpEntity entity = null;
	private Object data = null;
	private List headers;
	private HttpResponseHandler responseHandler;
	private boolean cacheEnabled = false;
	private boolean compressed = false;

	public HttpRequestWrapper(HttpType httpType, String url) {
		this.type = httpType;
		this.url = url;
	}

	public HttpRequestWrapper setContext(Context context) {
		this.context = context;
		return this;
	}

	public HttpRequestWrapper setCacheEnabled(boolean cacheEnabled) {
		this.cacheEnabled = cacheEnabled;
		return this;
	}

	/**
	 * True queues the request through enqueue; false calls execute directly.
	 */
	public HttpRequestWrapper send(boolean queued) {
		if (queued) {
			return enqueue();
		}
		HttpManager.getInstance().execute(this);
		return this;
	}

	public HttpRequestWrapper setPriority(HttpPriority priority) {
		this.priority = priority;
		return this;
	}

	/**
	 * A null handler is stored but gets no back reference.
	 */
	public HttpRequestWrapper setResponseHandler(HttpResponseHandler handler) {
		this.responseHandler = handler;
		if (responseHandler != null) {
			responseHandler.setRequest(this);
		}
		return this;
	}

	public HttpRequestWrapper setHost(IRequestHost host) {
		this.host = host;
		return this;
	}

	public HttpRequestWrapper setParams(RequestParams params) {
		this.params = params;
		if (this.params != null) {
			this.params.setRequest(this);
		}
		return this;
	}

	public HttpRequestWrapper setFuture(Future future) {
		this.future = future;
		return this;
	}

	/**
	 * True sends the body gzip-compressed.
	 */
	public HttpRequestWrapper setCompressed(boolean compressed) {
		this.compressed = compressed;
		return this;
	}

	public boolean isCompressed() {
		return compressed;
	}

	public HttpRequestWrapper setContentType(String contentType) {
		this.contentType = contentType;
		return this;
	}

	public HttpRequestWrapper setEntity(HttpEntity entity) {
		this.entity = entity;
		return this;
	}

	public HttpRequestWrapper setData(Object data) {
		this.data = data;
		return this;
	}

	public String getContentType() {
		return contentType;
	}

	public Context getContext() {
		return context;
	}

	public Object getData() {
		return data;
	}

	public String getUrl() {
		return this.url;
	}

	/**
	 * The given list is kept as is, so addHeader appends to that same list.
	 */
	public HttpRequestWrapper setHeaders(List headers) {
		this.headers = headers;
		return this;
	}

	/**
	 * Creates the header list on first use, so headers can be added without calling setHeaders.
	 */
	public HttpRequestWrapper addHeader(String key, String value) {
		if (this.headers == null) {
			this.headers = new ArrayList();
		}
		this.headers.add(new BasicHeader(key, value));
		return this;
	}

	public HttpType getType() {
		return this.type;
	}

	public HttpPriority getPriority() {
		return this.priority;
	}

	public RequestParams getParams() {
		return this.params;
	}

	public HttpResponseHandler getResponseHandler() {
		return this.responseHandler;
	}

	public IRequestHost getHost() {
		return this.host;
	}

	/**
	 * Returns null, not an empty array, when no headers were set.
	 */
	public Header[] getHeaders() {
		Header[] headers = null;
		if (this.headers != null) {
			headers = new Header[this.headers.size()];
			this.headers.toArray(headers);
		}
		return headers;
	}

	/**
	 * Copies the headers into a name-to-value map. With duplicate names the later header wins, so
	 * Accept set twice keeps only the second value. Returns null when no headers exist.
	 */
	public Map getHeaderMap() {
		Map headerMap = null;
		if (this.headers != null) {
			headerMap = new HashMap();
			// The raw list is cast, so every element must be a Header.
			for (Header header : (List<Header>) this.headers) {
				headerMap.put(header.getName(), header.getValue());
			}
		}
		return headerMap;
	}

	public HttpEntity getEntity() {
		return entity;
	}

	public boolean isCacheEnabled() {
		return cacheEnabled;
	}

	/**
	 * Returns this wrapper so the call can end a setter chain.
	 */
	public HttpRequestWrapper enqueue() {
		HttpManager.getInstance().enqueue(this);
		return this;
	}
}
