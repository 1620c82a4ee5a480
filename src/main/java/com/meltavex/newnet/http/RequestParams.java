/*
 * Holds a save path, null when built with the no-argument constructor, and an optional reference
 * back to its request; nothing here links the two automatically.
 */
package com.meltavex.newnet.http;

import com.meltavex.newnet.HttpRequestWrapper;

/**
 * Options of one request; a download keeps the file path to save the body to.
 */
public class RequestParams {

    private String savePath;
    private HttpRequestWrapper request;

    public RequestParams() {
    }

    public RequestParams(String savePath) {
        this.savePath = savePath;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public void setRequest(HttpRequestWrapper request) {
        this.request = request;
    }

    public HttpRequestWrapper getRequest() {
        return request;
    }
}
