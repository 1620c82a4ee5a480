/*
 * Stand-in for the WeChat SDK's BaseReq (outside library com.tencent.mm.sdk): a request sent to
 * the WeChat app.
 */
package com.tencent.mm.sdk.modelbase;

/**
 * Empty here; the SDK's BaseReq holds a transaction id and declares getType.
 */
public abstract class BaseReq {
}
