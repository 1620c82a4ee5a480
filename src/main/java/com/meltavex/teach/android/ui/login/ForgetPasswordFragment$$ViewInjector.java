/*
 * Binds the forget-password screen's title bar and phone-number input by view id from the given
 * source, requiring both views; reset nulls both fields.
 */
package com.meltavex.teach.android.ui.login;

import butterknife.ButterKnife;

import com.meltavex.teach.android.view.EditTextWithClearButton;
import com.meltavex.teach.android.view.titlebar.TitleBar;

public class ForgetPasswordFragment$$ViewInjector
{
	public static void inject(ButterKnife.Finder finder, ForgetPasswordFragment target, Object source)
	{
		target.mForgetPasswordTb = ((TitleBar)finder.findRequiredView(source, 2131231167, "field 'mForgetPasswordTb'"));
		target.mForgetPasswordPhoneEt = ((EditTextWithClearButton)finder.findRequiredView(source, 2131231168, "field 'mForgetPasswordPhoneEt'"));
	}
	
	public static void reset(ForgetPasswordFragment target)
	{
		target.mForgetPasswordTb = null;
		target.mForgetPasswordPhoneEt = null;
	}
}
