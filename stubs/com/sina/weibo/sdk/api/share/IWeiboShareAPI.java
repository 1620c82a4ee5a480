/*
 * Stand-in for the Weibo SDK's IWeiboShareAPI (outside library com.sina.weibo.sdk): whether the
 * Weibo app is on the device, and its answers (none come here).
 */
package com.sina.weibo.sdk.api.share;

import android.content.Intent;

public interface IWeiboShareAPI {
    boolean isWeiboAppInstalled();

    boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);
}
