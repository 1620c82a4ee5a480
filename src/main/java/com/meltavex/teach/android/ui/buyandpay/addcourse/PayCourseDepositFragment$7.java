/*
 * Cancel listener of the password dialog; any cancellation of the dialog asks the server to cancel
 * the pending payment for this order.
 */
package com.meltavex.teach.android.ui.buyandpay.addcourse;

import android.content.DialogInterface;

class PayCourseDepositFragment$7 implements
DialogInterface.OnCancelListener
{


	final PayCourseDepositFragment fragment;
	PayCourseDepositFragment$7(final PayCourseDepositFragment fragment)
	{
		this.fragment = fragment;
	}
	@Override
	public void onCancel(DialogInterface dialog)
	{

		fragment.cancelPayment();
	}
}
