/*
 * Posted right after the password dialog is shown, so it runs once the dialog has a focused view;
 * it then opens the soft keyboard for that view.
 */
package com.meltavex.teach.android.ui.buyandpay.addcourse;

import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.view.TeachDialog;

class PayCourseDepositFragment$8 implements Runnable {
	final PayCourseDepositFragment fragment;
	final TeachDialog dialog;

	PayCourseDepositFragment$8(final PayCourseDepositFragment fragment,
			TeachDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		AppMethods.showSoftInput(dialog.getCurrentFocus());
	}
}
