/*
 * Supplies the user, session and device values a pay method needs; PayManager.init stores one
 * instance, and AlipayExecutor passes it to PayHttp.
 */
package com.meltavex.android.common.pay;

/**
 * 默认支付方式需要的环境数据，如果定制支付方式可以在init的时候组合一个自己的实现
 *
 *
 */
public interface IAppData {

    long getUserId();

    String getToken();

    String getSessionKey();

    String getVersion();

    String getDeviceId();

    int getOsType();

    int getAppId();

    int getChannelId();
}
