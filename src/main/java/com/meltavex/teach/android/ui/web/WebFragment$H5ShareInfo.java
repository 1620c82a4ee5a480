/*
 * Holds one set of share details supplied by the page as JSON: a title, body text, image URL and
 * link, each URL-decoded as it is read.
 */
package com.meltavex.teach.android.ui.web;

import com.meltavex.teach.android.utils.json.JsonObject;

import java.net.URLDecoder;

class WebFragment$H5ShareInfo {
    public String title;
    public String content;
    public String imageUrl;
    public String shareUrl;
    final WebFragment fragment;

    WebFragment$H5ShareInfo(WebFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Copies only the keys title, content, img and url that are present. A missing key leaves its
     * field unchanged, which is null on a fresh instance.
     */
    public void parseShareInfo(JsonObject jsonObject) {
        if (jsonObject.containsKey("title")) {
            this.title = URLDecoder.decode(jsonObject.getString("title"));
        }

        if (jsonObject.containsKey("content")) {
            this.content = URLDecoder.decode(jsonObject.getString("content"));
        }

        if (jsonObject.containsKey("img")) {
            this.imageUrl = URLDecoder.decode(jsonObject.getString("img"));
        }

        if (jsonObject.containsKey("url")) {
            this.shareUrl = URLDecoder.decode(jsonObject.getString("url"));
        }
    }

}
