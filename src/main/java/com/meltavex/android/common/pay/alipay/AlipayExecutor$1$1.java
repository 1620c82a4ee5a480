/*
 * Holds one payment result so the worker thread can hand it to the executor's post; run then
 * reports that result to the worker's listener.
 */
package com.meltavex.android.common.pay.alipay;

class AlipayExecutor$1$1
    implements Runnable
{

    @Override
    public void run()
    {
        outer.listener.onResult(success, message);
    }

    final boolean success;
    final String message;
    final AlipayExecutor$1 outer;

    AlipayExecutor$1$1(AlipayExecutor$1 alipayexecutor$1, boolean flag, String s1)
    {
        outer = alipayexecutor$1;
        success = flag;
        message = s1;
    }
}
