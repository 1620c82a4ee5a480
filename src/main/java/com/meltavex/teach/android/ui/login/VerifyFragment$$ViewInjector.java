/*
 * Binds and unbinds the four VerifyFragment view fields. inject looks each view up by resource id
 * through the ButterKnife finder and casts it to the field's type. reset sets the same fields to
 * null so the fragment keeps no view references.
 */
package com.meltavex.teach.android.ui.login;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltavex.teach.android.view.titlebar.TitleBar;

public class VerifyFragment$$ViewInjector
{
  /**
   * findRequiredView is given a field description to report when a required view is not found. A
   * cast fails if the layout's view has a different type.
   */
  public static void inject(ButterKnife.Finder finder, VerifyFragment target, Object source)
  {
    target.mVerifyTb = ((TitleBar)finder.findRequiredView(source, 2131231513, "field 'mVerifyTb'"));
    target.mVerifyPhoneTv = ((TextView)finder.findRequiredView(source, 2131231514, "field 'mVerifyPhoneTv'"));
    target.mVerifyEt = ((EditText)finder.findRequiredView(source, 2131231515, "field 'mVerifyEt'"));
    target.mVerifyTipTv = ((TextView)finder.findRequiredView(source, 2131231516, "field 'mVerifyTipTv'"));
  }

  public static void reset(VerifyFragment target)
  {
    target.mVerifyTb = null;
    target.mVerifyPhoneTv = null;
    target.mVerifyEt = null;
    target.mVerifyTipTv = null;
  }
}
