/*
 * Stand-in for the Weibo SDK's IWeiboHandler (outside library com.sina.weibo.sdk): receivers of
 * Weibo's answers.
 */
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {
    interface Response {
        void onResponse(BaseResponse response);
    }
}
