/*
 * Enumerates five access token kinds, with NULL as ordinal zero.
 */
package com.meltavex.teach.android.utils;

public enum Variables$AccessTokenType {
    NULL,
    RENREN,
    QQ,
    WEIXIN,
    SINA
}
