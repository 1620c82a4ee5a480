/*
 * Serves as the central pay entry point, reached as a singleton through getInstance. init must run
 * first: it stores the app data and config and fills payMethods from an IPayMethodsCfg config, or
 * from the default Alipay list when none is given. pay records the order details in package fields
 * and hands them to the chosen descriptor's executor. The dialog click listener and the adapter
 * read the same fields and list to run or show the methods.
 */
package com.meltavex.android.common.pay;

import android.app.Activity;
import android.content.DialogInterface;

import com.meltavex.android.common.pay.cfg.IPayMethodsCfg;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 支付中枢，行使用户交互，列出支持的支付方式，调用选择的支付方式等，另外提供默认支付方式
 * 
 *
 */
public final class PayManager {

	private DialogInterface.OnClickListener itemClickListener = new PayManager$2(this);

	/**
	 * Lists the methods offered in the picker; it is only appended to and never cleared.
	 */
	final List payMethods = new ArrayList();

	Activity activity;

	IPayListener payListener;

	String orderId;

	int requestType;

	int payType;

	String extraData;

	IAppData appData;

	IPayConfig payConfig;

	PayManager() {

	}

	public static List getDefaultDescriptors() {
		return descriptors;
	}

	/**
	 * 通过PayManager执行支付
	 * 
	 * @param act
	 *            来自界面，在支付调用中可能需要
	 * @param orderId
	 *            来自接口，服务端下订单接口生成
	 * @param extra
	 *            预留接口
	 * @param listener
	 *            支付回调
	 * @param payMethod
	 *            具体支付方式的描述
	 */
	public void pay(Activity act, String orderId, int requestType, String extra,
			IPayListener listener, IPayDescriptor payMethod) {
		// Both values are set only by init, so calling pay before init throws.
		if (this.appData == null || this.payConfig == null) {
			throw new IllegalStateException("需要在任何支付发生前调用 setEnv() 设置支付环境");
		}

		this.activity = act;
		this.orderId = orderId;
		this.payListener = listener;
		this.requestType = requestType;
		this.payType = payMethod.getPayType();
		this.extraData = extra;

		IPayExecutor execetor = payMethod.getExecutor();
		execetor.configure(activity, appData, payConfig);
		execetor.pay(this.orderId, this.requestType, this.payType,
				this.extraData, payListener);
	}

	public void init(IAppData appData, IPayConfig payConfig) {
		this.appData = appData;
		this.payConfig = payConfig;

		// getConfig returns a non-null value only when payConfig also implements IPayMethodsCfg,
		// which makes this cast hold.
		IPayMethodsCfg methodCfg = (IPayMethodsCfg) getConfig(IPayMethodsCfg.class);

		if (methodCfg != null) {
			List ms = methodCfg.getPayMethods();

			if (ms != null) {
				payMethods.addAll(ms);
			}
		}

		// Defaults are added only when nothing else was added, and because the list is never
		// cleared, a second init call appends the configured methods again.
		if (payMethods.size() == 0) {
			payMethods.addAll(descriptors);
		}
	}

	/**
	 * 获取指定类型的支付配置，定制支付方式时，可以利用这个方法。
	 * 
	 * @param clazz
	 *            配置接口的类型
	 * @return 注入的配置对象，如果定制的配置类没有注入，返回null
	 */
	public IPayConfig getConfig(Class clazz) {
		// For example, with a payConfig that implements IPayMethodsCfg,
		// getConfig(IPayMethodsCfg.class) returns payConfig itself; with a plain IPayConfig, or
		// with a null class, it returns null.
		if (clazz == null || payConfig == null
				|| !clazz.isAssignableFrom(payConfig.getClass())) {
			return null;
		}

		return payConfig;
	}

	/**
	 * 默认支付方式集合，不可修改
	 */
	private final static List descriptors;
	static {
		// The default list holds a single AlipayDescriptor; through this unmodifiable view, any
		// add or remove throws UnsupportedOperationException.
		List defaultMethods = new PayManager$1();

		descriptors = Collections.unmodifiableList(defaultMethods);
	}

	public List getDescriptors() {
		return descriptors;
	}

	public static PayManager getInstance() {
		return PayManager$LazyLoader.getInstance();
	}
}
