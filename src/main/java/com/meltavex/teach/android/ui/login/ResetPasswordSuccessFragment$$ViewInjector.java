/*
 * Binds the reset-success screen's title bar and login text view, and routes login clicks through
 * a DebouncingOnClickListener to onLoginClick. Reset nulls both fields, but the listener stays
 * attached to the view.
 */
package com.meltavex.teach.android.ui.login;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.meltavex.teach.android.view.titlebar.TitleBar;

public class ResetPasswordSuccessFragment$$ViewInjector
{
	public static void inject(ButterKnife.Finder finder, final ResetPasswordSuccessFragment target, Object source)
	{
		target.mResetPasswordSuccessTb = ((TitleBar)finder.findRequiredView(source, 2131231432, "field 'mResetPasswordSuccessTb'"));
		target.mLoginTv = ((TextView)finder.findRequiredView(source, 2131231252, "field 'mLoginTv' and method 'clickLogin'"));
		// The debouncing listener drops clicks that arrive while an earlier click is still being
		// handled, so a double tap finishes the activity only once.
		target.mLoginTv.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View view)
			{
				target.onLoginClick();
			}
		});
	}
	
	public static void reset(ResetPasswordSuccessFragment target)
	{
		target.mResetPasswordSuccessTb = null;
		target.mLoginTv = null;
	}
}
