/*
 * The transport calls onStart, then sendResponse for a 2xx answer or onFailure otherwise;
 * sendResponse runs the subclass's parseResponse and decides whether onSuccess fires. The
 * cancelled and failed flags are the state that controls that decision.
 */
package com.meltavex.newnet;

import java.io.IOException;

import org.apache.http.HttpEntity;

/**
 * Receives one request's outcome on the thread that ran it: onStart, progress, then onSuccess with
 * what parseResponse made of the body, or onFailure.
 */
public abstract class HttpResponseHandler {

    protected HttpRequestWrapper request;
    /**
     * volatile because cancel may be called from a different thread than the one running the
     * request; both flags are only ever set, never cleared.
     */
    private volatile boolean cancelled = false;
    private volatile boolean failed = false;

    public void setRequest(HttpRequestWrapper request) {
        this.request = request;
    }

    public HttpRequestWrapper getRequestWrapper() {
        return request;
    }

    /**
     * Turns a 2xx answer's body into the object passed to onSuccess.
     */
    protected abstract Object parseResponse(int statusCode, HttpEntity entity) throws IOException;

    public void onStart() {
    }

    public void onSuccess(Object content) {
    }

    public void onFailure(Throwable error, Object content) {
    }

    /**
     * progress is in percent of the content length, bytes the count read so far.
     */
    public void onProgress(int progress, int bytes) {
    }

    /**
     * Subclasses report read progress here; it forwards to onProgress on the reading thread.
     */
    protected void updateProgress(int progress, int bytes) {
        onProgress(progress, bytes);
    }

    public void cancel() {
        cancelled = true;
    }

    /**
     * Cancelled by cancel(), or because the request's host is no longer active.
     */
    public boolean isCancelled() {
        // A request with no wrapper or no host can only be cancelled through cancel().
        IRequestHost host = request == null ? null : request.getHost();
        return cancelled || (host != null && !host.isActive());
    }

    protected void handleCancelled() {
        cancelled = true;
    }

    /**
     * Reports a failure met while reading the body; the transport then skips onSuccess.
     */
    protected void handleError(Throwable error, Object content) {
        failed = true;
        onFailure(error, content);
    }

    /**
     * Called by the transport with a 2xx answer: parseResponse, then onSuccess unless reading the
     * body failed or the request was cancelled.
     */
    public void sendResponse(int statusCode, HttpEntity entity) throws IOException {
        // parseResponse runs before the check, so a cancel or read error that happens while the
        // body is read also suppresses onSuccess.
        Object result = parseResponse(statusCode, entity);
        if (!failed && !isCancelled()) {
            onSuccess(result);
        }
    }
}
