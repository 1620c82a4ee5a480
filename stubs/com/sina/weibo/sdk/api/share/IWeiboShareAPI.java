/*
 * Stand-in for the Weibo SDK's IWeiboShareAPI (outside library com.sina.weibo.sdk): the Weibo app
 * is never installed here.
 */
package com.sina.weibo.sdk.api.share;

import android.content.Intent;

public interface IWeiboShareAPI {
    boolean isWeiboAppInstalled();

    boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);
}
