/*
 * Builds and shows the prompt asking for a payment password to be set; showSetPayPasswordDialog
 * posts it to the UI handler. The prompt is marked not cancelable. Its positive button leads to
 * the password setup screen, and its negative button has an empty handler.
 */
package com.meltavex.teach.android.ui.buyandpay.addcourse;

import com.meltavex.teach.android.view.TeachDialog;
import com.meltavex.teach.android.view.TeachDialog$Builder;

class PayCourseDepositFragment$12
implements Runnable
{
	final PayCourseDepositFragment fragment;

	PayCourseDepositFragment$12(final PayCourseDepositFragment fragment)
	{
		this.fragment = fragment;
	}
	@Override
	public void run()
	{
		TeachDialog$Builder builder = new TeachDialog$Builder(fragment.getActivity());
		builder.setMessage(2131428504);
		TeachDialog dialog = builder.create();
		dialog.setCancelable(false);
		dialog.setPositiveButton(fragment.getString(2131427808),
				new PayCourseDepositFragment$12$1(this, dialog));

		dialog.setNegativeButton(fragment.getString(2131427527),
				new PayCourseDepositFragment$12$2(this));
		dialog.show();
	}
}
