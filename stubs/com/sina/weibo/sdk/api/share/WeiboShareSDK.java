/*
 * Stand-in for the Weibo SDK's WeiboShareSDK (outside library com.sina.weibo.sdk). The API it
 * makes reports the Weibo app as not installed, so the app's own "not installed" paths run; as
 * no Weibo app ever answers, handleWeiboResponse finds no response in an intent and calls no
 * handler.
 */
package com.sina.weibo.sdk.api.share;

import android.content.Context;
import android.content.Intent;

public final class WeiboShareSDK {
    private WeiboShareSDK() {
    }

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean isWeiboAppInstalled() {
                return false;
            }

            @Override
            public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
                return false;
            }
        };
    }
}
