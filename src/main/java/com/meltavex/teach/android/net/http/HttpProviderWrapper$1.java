/*
 * Receives the raw reply to one POST sent by HttpProviderWrapper and turns it into a single
 * JsonValue for the request's response. The request is recovered from the network wrapper's data
 * slot, so the sender must call setData(request) when it builds the call. Transport failures, null
 * bodies and null parse results become a status object holding code -99 and a resource message, so
 * callers see them through onResponse like any other reply.
 */
package com.meltavex.teach.android.net.http;

import android.util.Log;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.newnet.BinaryHttpResponseHandler;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;

import java.io.UnsupportedEncodingException;

class HttpProviderWrapper$1 extends BinaryHttpResponseHandler {

    /**
     * url is used for logging. type selects HTML or JSON handling in onSuccess.
     */
    final String url;
    final int type;
    final HttpProviderWrapper wrapper;

    HttpProviderWrapper$1(HttpProviderWrapper wrapper, String url, int type) {
        super();
        this.wrapper = wrapper;
        this.url = url;
        this.type = type;
    }

    /**
     * The untyped callbacks forward to the byte[] overloads below.
     */
    @Override
    public void onFailure(Throwable error, Object body) {
        onFailure(error, (byte[]) body);
    }

    /**
     * Runs the base handler first, then sends {statusKey: {codeKey: -99, msgKey: message}}; in
     * debug builds the message also carries the error's text. Exceptions while building or
     * delivering this object are printed and swallowed, and the caller then receives nothing.
     */
    public void onFailure(Throwable error, byte[] body) {
        AppMethods.log("Request.onFailure(), url:" + url + ", error:" + error);
        super.onFailure(error, body);
        try {
            JsonObject error2 = new JsonObject();
            error2.put(ServiceError.codeKey, -99L);
            String msg = AppInfo.getContext().getResources().getString(2131428033);
            msg = HttpProviderWrapper.appendErrorDetail(msg, error);
            error2.put(ServiceError.msgKey, msg);
            JsonObject wrapper = new JsonObject();
            wrapper.putJsonObject(ServiceError.statusKey, error2);
            INetRequest request = (INetRequest) super.getRequestWrapper().getData();
            if (request != null && request.getResponse() != null) {
                request.getResponse().onResponse(request, wrapper);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(Object body) {
        onSuccess((byte[]) body);
    }

    public void onSuccess(byte[] body) {
        try {
            // A null body is treated as a failure, so the caller gets the same -99 status as for a
            // transport error.
            if (body == null) {
                onFailure(new Throwable("http return content is null"), body);
                return;
            }
            Log.v("HttpProviderWrapper", (new StringBuilder()).append("Request.onSuccess(), url:").append(url).toString());
            INetRequest request = (INetRequest) super.getRequestWrapper().getData();
            String content = null;
            String s = null;
            try {
                content = new String(body, "UTF-8");
                // Removes the two-character sequence backslash-r, not carriage returns. This
                // cleaned text is used only for logging and the HTML case, because the JSON branch
                // parses the original bytes.
                content = content.replace("\\r", "");
                s = "HttpProviderWrapper";
                StringBuilder builder = new StringBuilder();
                builder.append("url: ").append(url).append(", content: ").append(content);
                Log.v(s, builder.toString());

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            JsonValue result = null;
            // type 3 responses are passed on as raw HTML instead of being parsed as JSON
            if (type == 3) {
                JsonObject ob = new JsonObject();
                ob.put("html", content);
                result = ob;
            } else {
                result = HttpProviderWrapper.parseResponse(body, request);
            }
            // A null parse result becomes the -99 status, without error detail.
            if (result == null) {
                JsonObject error = new JsonObject();
                error.put(ServiceError.codeKey, -99L);
                s = AppInfo.getContext().getResources().getString(2131428033);
                error.put(ServiceError.msgKey, s);
                JsonObject wrapper = new JsonObject();
                wrapper.putJsonObject(ServiceError.statusKey, error);
                result = wrapper;
            }
            // Without a request or response object the reply is dropped.
            if (request != null && request.getResponse() != null) {
                request.getResponse().onResponse(request, result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
