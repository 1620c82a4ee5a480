package com.meltavex.android.common.pay;

/**
 * 支付方式需要的配置对象，如果定制支付方式可以在init的时候组合一个自己的配置对象
 * 定制支付方式时，可以参考已有的几种支付方式，定制接口以加载和调用IPayConfig子接口为主
*/
public interface IPayConfig {
}
