/*
 * Holds the WeChat share texts parsed from a server data object. Each level is created up front,
 * so a reader finds empty strings rather than null when parse found nothing.
 */
package com.meltavex.teach.android.ui.share;

import com.meltavex.teach.android.utils.json.JsonObject;

/**
 * Share texts from the server's share template (ShareDataHelper): the WeChat share's title,
 * content and base URL, read from the "data" object
 * {"wechatShareInfo": {"shareContent": {"title", "content", "baseUrl"}}}. Missing keys leave empty texts.
 */
public class ShareInfoData {

    public ShareInfo wechatShareInfo = new ShareInfo();

    /**
     * data must not be null; a missing wechatShareInfo key leaves the earlier values untouched, so
     * a second parse on the same object can keep older texts.
     */
    public void parse(JsonObject data) {
        JsonObject wechat = data.getJsonObject("wechatShareInfo");
        if (wechat != null) {
            wechatShareInfo.parse(wechat);
        }
    }

    public static class ShareInfo {
        public ShareContent shareContent = new ShareContent();

        /**
         * A missing shareContent leaves all three texts as they were, while a present one sets
         * each text, using "" for a missing key.
         */
        void parse(JsonObject json) {
            JsonObject content = json.getJsonObject("shareContent");
            if (content != null) {
                shareContent.title = content.getString("title", "");
                shareContent.content = content.getString("content", "");
                shareContent.baseUrl = content.getString("baseUrl", "");
            }
        }
    }

    public static class ShareContent {
        public String title = "";
        public String content = "";
        public String baseUrl = "";
    }
}
