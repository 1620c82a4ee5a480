/*
 * Holds one set of share data sent by the page. parseFrom copies title, content, img and url into
 * the fields, URL-decoding each, so %20 or + becomes a space. A missing key leaves its field
 * untouched, which is null on a new instance.
 */
package com.meltavex.teach.android.fragment;

import com.meltavex.teach.android.json.JsonObject;

import java.net.URLDecoder;

class WebFragment$H5ShareInfo {
    public String url;
    public String content;
    public String imageUrl;
    public String title;
    final WebFragment owner;

    WebFragment$H5ShareInfo(WebFragment fragment) {
        owner = fragment;
    }

    public void parseFrom(JsonObject jsonObject) {
        if (jsonObject.containsKey("title"))
            this.title = URLDecoder.decode(jsonObject.getString("title"));
        if (jsonObject.containsKey("content"))
            this.content = URLDecoder.decode(jsonObject.getString("content"));
        if (jsonObject.containsKey("img"))
            this.imageUrl = URLDecoder.decode(jsonObject.getString("img"));
        if (jsonObject.containsKey("url"))
            this.url = URLDecoder.decode(jsonObject.getString("url"));
    }
}
