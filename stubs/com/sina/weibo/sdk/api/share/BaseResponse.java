/*
 * Stand-in for the Weibo SDK's BaseResponse (outside library com.sina.weibo.sdk): the result of a
 * share request.
 */
package com.sina.weibo.sdk.api.share;

public abstract class BaseResponse {
    public int errCode;
    public String errMsg;
}
