/*
 * Stand-in for the Weibo SDK's WeiboShareSDK (outside library com.sina.weibo.sdk). The API it
 * makes reports the Weibo app installed when its package (com.sina.weibo) is on the device; the
 * app's share then goes to it as a plain-text send. As the Weibo app never answers,
 * handleWeiboResponse finds no response in an intent and calls no handler.
 */
package com.sina.weibo.sdk.api.share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public final class WeiboShareSDK {
    private WeiboShareSDK() {
    }

    /**
     * The appKey is ignored here, whereas the SDK's API keeps it and registers it with the Weibo
     * app.
     */
    public static IWeiboShareAPI createWeiboAPI(final Context context, String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean isWeiboAppInstalled() {
                try {
                    context.getPackageManager().getApplicationInfo("com.sina.weibo", 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
                return false;
            }
        };
    }
}
