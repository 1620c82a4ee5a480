/*
 * Contract for one outgoing request. HttpProviderWrapper reads its URL, type, body, compression
 * flag and response target, then stores the network-layer request back through setHttpRequest
 * before sending.
 */
package com.meltavex.teach.android.net;

import com.meltavex.newnet.HttpRequestWrapper;
import com.meltavex.teach.android.utils.json.JsonObject;

public interface INetRequest {

    byte[] getBody();

    boolean isCompressed();

    INetResponse getResponse();

    int getType();

    String getUrl();

    JsonObject getParams();

    void setHttpRequest(HttpRequestWrapper httpRequest);

    void setSecretKey(String secretKey);

    void setParams(JsonObject jsonObject);

    void setResponse(INetResponse iNetResponse);

    void setType(int type);

    void setUrl(String url);
}
