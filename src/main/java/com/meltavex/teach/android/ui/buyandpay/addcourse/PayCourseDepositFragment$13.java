/*
 * Click listener for the title bar's back button; it calls back(), which may first show the group
 * class prompt.
 */
package com.meltavex.teach.android.ui.buyandpay.addcourse;

import android.view.View;

class PayCourseDepositFragment$13 implements
		android.view.View.OnClickListener {
	final PayCourseDepositFragment fragment;

	PayCourseDepositFragment$13(final PayCourseDepositFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.back();
	}
}
