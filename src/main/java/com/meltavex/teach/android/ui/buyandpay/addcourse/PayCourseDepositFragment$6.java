/*
 * Negative button of the password dialog. It cancels rather than dismisses the dialog, so the
 * cancel listener runs and cancelPayment is sent to the server.
 */
package com.meltavex.teach.android.ui.buyandpay.addcourse;

import android.view.View;

import com.meltavex.teach.android.view.TeachDialog;

class PayCourseDepositFragment$6 implements
View.OnClickListener
{
	final PayCourseDepositFragment fragment;
	final TeachDialog dialog;

	PayCourseDepositFragment$6(final PayCourseDepositFragment fragment, TeachDialog dialog)
	{
		this.fragment = fragment;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v)
	{
		dialog.cancel();
	}
}
