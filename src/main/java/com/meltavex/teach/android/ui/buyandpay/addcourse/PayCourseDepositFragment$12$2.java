/*
 * Negative button listener of the set-password prompt; its onClick takes no action of its own.
 */
package com.meltavex.teach.android.ui.buyandpay.addcourse;

import android.view.View;

class PayCourseDepositFragment$12$2 implements
View.OnClickListener
{
	final PayCourseDepositFragment$12 parent;

	PayCourseDepositFragment$12$2(final PayCourseDepositFragment$12 parent)
	{
		this.parent = parent;
	}
	@Override
	public void onClick(View v)
	{
	}
}
