/*
 * Sends requests as HTTP POSTs through HttpManager and routes each outcome back to the request's
 * INetResponse. addRequest checks connectivity, builds the shared user agent once, wraps the body
 * in a progress-reporting entity, picks priority and content type from the request type, and
 * attaches an HttpProviderWrapper$1 callback that later parses the reply. Being offline, a setup
 * failure and a reply failure all arrive in one shape: an object whose status member holds a
 * numeric code and a message.
 */
package com.meltavex.teach.android.net.http;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.newnet.HttpManager;
import com.meltavex.newnet.HttpRequestWrapper.HttpPriority;
import com.meltavex.teach.android.app.AppConfig;
import com.meltavex.teach.android.net.INetProvider;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.net.INetUploadProgressResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonParser;
import com.meltavex.teach.android.utils.json.JsonValue;

import java.io.UnsupportedEncodingException;

public class HttpProviderWrapper implements INetProvider {

    /**
     * Created eagerly with the class. The constructor sets the keep-alive system property
     * process-wide, not per request.
     */
    private static HttpProviderWrapper INSTANCE = new HttpProviderWrapper();

    private HttpProviderWrapper() {
        System.setProperty("http.keepAlive", "true");
    }

    /**
     * Decodes the bytes as UTF-8 and parses them as JSON. Null data gives null, which
     * HttpProviderWrapper$1 replaces with a -99 status.
     */
    protected static JsonValue parseResponse(byte[] data, INetRequest request) {
        JsonValue result = null;
        if (data != null) {
            String content = null;
            try {
                content = new String(data, "UTF-8");
                result = JsonParser.parse(content);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Appends the throwable's message only in debug builds, and only when that message is
     * non-empty. For example, "msg" with a message of "timeout" becomes "msg, detail: timeout".
     */
    static String appendErrorDetail(String error, Throwable t) {
        if (t != null && AppInfo.isDebug()) {
            String detail = t.getMessage();
            if (!TextUtils.isEmpty(detail)) {
                error += ", detail: " + detail;
            }
        }
        return error;
    }

    public static HttpProviderWrapper getInstance() {
        return INSTANCE;
    }

    /**
     * Built by the first addRequest that passes the connectivity check and reused by every later
     * request. Values it reads that change afterwards are not picked up.
     */
    private static String userAgent = null;

    /**
     * urgent == 1 overrides the type. Otherwise types 1 and 2 run at Background and every other
     * type at Normal; for example, type 2 with urgent 0 is Background, and type 2 with urgent 1 is
     * Foreground.
     */
    private static HttpPriority getPriority(int type, int urgent) {

        HttpPriority priority = HttpPriority.Normal;
        if (urgent == 1) {
            priority = HttpPriority.Foreground;
        } else {
            switch (type) {
                case 0:
                    priority = HttpPriority.Normal;
                    break;
                case 1:
                    priority = HttpPriority.Background;
                    break;
                case 2:
                    priority = HttpPriority.Background;
                    break;
                case 3:
                    priority = HttpPriority.Normal;
                    break;
                default:
                    priority = HttpPriority.Normal;
                    break;
            }
        }
        return priority;
    }

    /**
     * Passes urgent 1, so requests sent this way always get Foreground priority.
     */
    public void addRequest(INetRequest request) {
        addRequest(request, 1);
    }

    public void addRequest(final INetRequest request, int urgent) {
        addRequest(request, urgent, false);
    }

    /**
     * A null request is ignored with no callback. isSync goes to send, and the shorter overloads
     * pass false.
     */
    public void addRequest(final INetRequest request, final int urgent, boolean isSync) {
        if (request == null) {
            return;
        }
        String url = request.getUrl();
        final int type = request.getType();
        INetResponse response = request.getResponse();
        Log.v("HttpProviderWrapper", "addRequest(), type:" + type + ", url:" + url + ", data:" + request.getParams());

        // Offline, the response gets a status object with code -98 at once, on the calling thread,
        // and nothing is sent.
        if (!AppMethods.isNetworkAvailable()) {
            if (response != null) {
                JsonValue result = null;
                JsonObject status = new JsonObject();
                status.put(ServiceError.codeKey, -98L);
                String msg = AppInfo.getContext().getResources().getString(2131428035);
                status.put(ServiceError.msgKey, msg);
                JsonObject wrapper = new JsonObject();
                wrapper.putJsonObject(ServiceError.statusKey, status);
                result = wrapper;
                response.onResponse(request, result);
            }
            return;
        }
        try {
            if (TextUtils.isEmpty(userAgent)) {
                userAgent = "appid=" + ServiceProvider.appId + "&version=" + AppInfo.versionName + "&fromId="
                        + AppConfig.getFromId() + "&model=" + Build.MODEL + "&osName=" + Build.VERSION.SDK_INT + "_"
                        + Build.VERSION.RELEASE + "&deviceId=" + AppInfo.deviceId;
            }
            byte[] body = request.getBody();
            // Apache's ByteArrayEntity rejects a null array. A request whose getBody returns null,
            // such as one without params, therefore ends in the catch below with code -99.
            HttpProviderWrapper$ProgressByteArrayEntity postEntity = new HttpProviderWrapper$ProgressByteArrayEntity(this, body);
            if (response != null && response instanceof INetUploadProgressResponse) {
                postEntity.setProgressListener((INetUploadProgressResponse) response);
            }
            // setData(request) is how HttpProviderWrapper$1 finds the request when the reply
            // arrives.
            com.meltavex.newnet.HttpRequestWrapper wrapper = HttpManager.postToUrl(url, new HttpProviderWrapper$1(this, url, type)).addHeader(
                    "Accept", "*/*").addHeader("Connection", "keep-alive").addHeader("user-agent", userAgent)
                    .setEntity(postEntity).setCompressed(request.isCompressed()).setPriority(getPriority(type, urgent))
                    .setData(request);
            request.setHttpRequest(wrapper);
            // Content-Type must be added before send. Type 2 bodies are raw multipart bytes from
            // getBody; other types are form-encoded parameter strings.
            if (type == 2) {
                wrapper.addHeader("Content-Type", "multipart/form-data; charset=UTF-8; boundary=FlPm4LpSXsE");
            } else {
                wrapper.addHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            }
            wrapper.send(isSync);
        } catch (Exception e) {
            // Any exception during setup or send is reported as code -99, with detail in debug
            // builds.
            AppMethods.log("addRequest   http call failed    " + e.getMessage());
            e.printStackTrace();
            if (response != null) {
                JsonObject status = new JsonObject();
                status.put(ServiceError.codeKey, -99L);
                String msg = AppInfo.getContext().getResources().getString(2131428033);
                msg = appendErrorDetail(msg, e);
                status.put(ServiceError.msgKey, msg);
                JsonObject wrapper = new JsonObject();
                wrapper.putJsonObject(ServiceError.statusKey, status);
                response.onResponse(request, wrapper);
            }
        }
    }

    public void stop() {
        HttpManager.setDebugEnabled(true);
    }
}
