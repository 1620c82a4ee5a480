/*
 * Binds the invitation code fragment's title bar and code text fields to views found by ID in the
 * source. reset sets both fields back to null so the fragment holds no views afterward.
 */
package com.meltavex.teach.android.fragment.wallet;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltavex.teach.android.view.titlebar.TitleBar;

public class MyInvitationCodeFragment$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, MyInvitationCodeFragment target, Object source)
  {
    target.mFragmentInvitationCodeTb = ((TitleBar)finder.findRequiredView(source, 2131231202, "field 'mFragmentInvitationCodeTb'"));
    target.mInvitationCode = ((TextView)finder.findRequiredView(source, 2131231203, "field 'mInvitationCode'"));
  }

  public static void reset(MyInvitationCodeFragment target)
  {
    target.mFragmentInvitationCodeTb = null;
    target.mInvitationCode = null;
  }
}
