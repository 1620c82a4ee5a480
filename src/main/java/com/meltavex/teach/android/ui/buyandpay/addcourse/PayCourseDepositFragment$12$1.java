/*
 * Positive button of the set-password prompt. It dismisses the prompt and opens
 * PayPasswordSetFragment in a TerminalActivity with no arguments, so a payment password can be
 * created before paying from the balance.
 */
package com.meltavex.teach.android.ui.buyandpay.addcourse;

import android.view.View;

import com.meltavex.teach.android.ui.accountsetting.PayPasswordSetFragment;
import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.view.TeachDialog;

class PayCourseDepositFragment$12$1 implements
View.OnClickListener
{
	final PayCourseDepositFragment$12 parent;

	final TeachDialog dialog;

	PayCourseDepositFragment$12$1(final PayCourseDepositFragment$12 parent, TeachDialog dialog)
	{
		this.parent = parent;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v)
	{
		dialog.dismiss();
		TerminalActivity.start(parent.fragment.getActivity(), PayPasswordSetFragment.class, null);
	}
}
