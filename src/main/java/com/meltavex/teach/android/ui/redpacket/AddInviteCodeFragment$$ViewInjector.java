/*
 * Binds the fragment's title bar and invitation-code input from the source view through
 * ButterKnife's Finder. reset nulls both fields again.
 */
package com.meltavex.teach.android.ui.redpacket;

import android.widget.EditText;

import butterknife.ButterKnife.Finder;

import com.meltavex.teach.android.view.titlebar.TitleBar;

public class AddInviteCodeFragment$$ViewInjector
{
    public static void inject(Finder finder, final AddInviteCodeFragment target, Object source)
    {
        // findRequiredView fails when the ID is absent, so the inflated layout must contain both
        // views.
        target.mFragmentTb = ((TitleBar) finder.findRequiredView(source, 2131231050, "field 'mFragmentTb'"));
        target.mInviteCode = ((EditText) finder.findRequiredView(source, 2131231067, "field 'mInviteCode'"));
    }

    public static void reset(AddInviteCodeFragment target)
    {
        target.mFragmentTb = null;
        target.mInviteCode = null;
    }
}
