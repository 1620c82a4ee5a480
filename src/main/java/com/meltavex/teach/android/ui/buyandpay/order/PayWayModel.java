/*
 * Plain data for one payment-method row, read and toggled by the adapter.
 */
package com.meltavex.teach.android.ui.buyandpay.order;

public class PayWayModel {

	public int iconId;
	public String name;
	public String desc;
	public boolean selected;

}
