/*
 * Holds one request's parameters, target, type and response callback, and turns the parameters
 * into the POST body that HttpProviderWrapper sends. For ordinary types the body is a form string
 * of URL-encoded pairs, ending in a signature from ServiceProvider.signParams with the user's
 * secret. For type 2 it is the raw bytes stored under the data parameter. getBody, isCompressed
 * and toString all read the same params object, so params must be set before the request is sent.
 */
package com.meltavex.teach.android.net.http;

import android.util.Log;

import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.utils.json.JsonNull;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.userinfo.UserInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Vector;

public class HttpRequestWrapper implements INetRequest {

    private JsonObject params;
    private String secretKey;
    private String url;
    private INetResponse response;
    private int type;
    private com.meltavex.newnet.HttpRequestWrapper httpMgrRequest;
    private int defaultType;

    /**
     * Type starts at 0. The secret is taken from UserInfo at construction and stored as empty when
     * absent, so buildParamString then skips signing.
     */
    public HttpRequestWrapper() {
        params = null;
        url = null;
        response = null;
        type = 0;
        defaultType = 1;
        secretKey = UserInfo.getInstance().getUserSecret2() == null ? "" : UserInfo.getInstance().getUserSecret2();

    }

    @Override
    public void setResponse(INetResponse response) {
        this.response = response;
    }


    /**
     * buildParamString and toString call length on this key, so passing null here makes them throw
     * NullPointerException.
     */
    @Override
    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    @Override
    public void setParams(JsonObject params) {
        this.params = params;
    }

    @Override
    public final void setHttpRequest(com.meltavex.newnet.HttpRequestWrapper httpMgrRequest) {
        this.httpMgrRequest = httpMgrRequest;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public boolean isCompressed() {
        // True only when params contain gz with the value "compression". That entry is itself sent
        // along with the other parameters.
        if (params != null) {
            String gz = params.getString("gz");
            if (gz != null && gz.equals("compression")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public INetResponse getResponse() {
        return response;
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public JsonObject getParams() {
        return params;
    }

    @Override
    public byte[] getBody() {
        byte[] body = null;
        if (params != null) {
            // Type 2 sends the data bytes unchanged and unsigned, matching the multipart
            // Content-Type set in HttpProviderWrapper. A null params object gives a null body.
            if (2 == getType()) {
                body = params.getBytes("data");
            } else {
                String data = buildParamString();
                try {
                    body = data.getBytes("UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        return body;
    }

    /**
     * Pairs follow getKeys order, with URL-encoded values joined by '&'. sig comes last when a
     * secret is set; without one the string ends in '&'. The signature covers unencoded name=value
     * pairs with values cut to 100 characters, so a 150-character value is signed by its first
     * 100. A null member is sent with no value ("name=").
     */
    public String buildParamString() {
        String buildParams = "";
        if (params == null) {
            return buildParams;
        }
        StringBuilder buffer = new StringBuilder();
        String[] keys = params.getKeys();
        if (keys == null || keys.length == 0) {
            return buildParams;
        }
        Vector<String> upParams = new Vector<String>();
        for (String name : keys) {
            String value = params.getValue(name) instanceof JsonNull ? "" : params.getValue(name).toString();
            // Uses the one-argument URLEncoder.encode, which encodes with the platform default
            // charset. The truncation below affects only the signed copy, so the full value is
            // sent.
            buffer.append(name).append('=').append(URLEncoder.encode(value)).append('&');
            if (value.length() > 100) {
                value = value.substring(0, 100);
            }
            upParams.add(name + "=" + value);
        }
        String[] upParamsNode = new String[upParams.size()];
        upParams.copyInto(upParamsNode);
        Log.d("wht", "getParamsString" + secretKey.length());
        if (secretKey.length() != 0) {
            // signParams runs twice, once for the log and once for the body, so it must return the
            // same value for the same input.
            Log.d("wht", "sig值是" + ServiceProvider.signParams(upParamsNode, secretKey));
            buffer.append("sig=").append(ServiceProvider.signParams(upParamsNode, secretKey));
        }
        return buffer.toString();
    }

    /**
     * Same layout as buildParamString, except that values are written unencoded and JsonNull
     * members go through their own toString instead of becoming empty.
     */
    @Override
    public String toString() {
        String buildParams = "";
        if (params == null) {
            return buildParams;
        }
        StringBuilder buffer = new StringBuilder();
        String[] keys = params.getKeys();
        if (keys == null || keys.length == 0) {
            return buildParams;
        }
        Vector<String> upParams = new Vector<String>();
        for (String name : keys) {
            String value = params.getValue(name).toString();
            buffer.append(name).append('=').append(value).append('&');
            if (value.length() > 100) {
                value = value.substring(0, 100);
            }
            upParams.add(name + "=" + value);
        }
        String[] upParamsNode = new String[upParams.size()];
        upParams.copyInto(upParamsNode);

        if (secretKey.length() != 0) {
            buffer.append("sig=").append(ServiceProvider.signParams(upParamsNode, secretKey));
        }
        return buffer.toString();
    }
}
