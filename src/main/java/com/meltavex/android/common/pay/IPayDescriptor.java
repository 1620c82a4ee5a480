/*
 * Describes one pay method: key, display name and icon for the picker row, the executor that runs
 * it, and the pay type number passed along.
 */
package com.meltavex.android.common.pay;

/**
 * 支付方式描述接口，仅需要提供以下
 * 
 *
 */
public interface IPayDescriptor {
    String getKey();

    String getName();

    int getIconRes();

    IPayExecutor getExecutor();

    int getPayType();
}
