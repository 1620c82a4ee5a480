/*
 * Runs Alipay payments: pay calls prepare on the caller's thread and then starts a new worker
 * thread for the server and Alipay exchange, so pay returns without waiting for the result.
 */
package com.meltavex.android.common.pay.alipay;

import android.annotation.SuppressLint;

import com.meltavex.android.common.pay.IPayExecutor;
import com.meltavex.android.common.pay.IPayListener;
import com.meltavex.android.common.pay.base.BasePayExecutor;

/**
 * 只做支付实现的处理，参数的处理直接来自PayManager
 * 
 *
 */
public class AlipayExecutor extends BasePayExecutor implements IPayExecutor {

	@Override
	@SuppressLint("HandlerLeak")
	public void pay(final String orderId, final int requestType, final int payType,
			final String extra, final IPayListener listener) {
		prepare();
		new AlipayExecutor$1(this, orderId, requestType, payType, extra, listener).start();

	}

	AlipayExecutor() {

	}
}
