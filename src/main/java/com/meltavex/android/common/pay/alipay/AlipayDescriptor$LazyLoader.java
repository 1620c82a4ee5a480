/*
 * Keeps one shared AlipayExecutor, built when this class is first initialized on the first
 * getInstance call, so every AlipayDescriptor hands out the same executor.
 */
package com.meltavex.android.common.pay.alipay;

final class AlipayDescriptor$LazyLoader
{

    public static AlipayExecutor getInstance()
    {
        return INSTANCE;
    }

    private static final AlipayExecutor INSTANCE = new AlipayExecutor();

    private AlipayDescriptor$LazyLoader()
    {
    }

}
