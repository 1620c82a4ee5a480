/*
 * Binds the four views of VerifyFragment by id from a source view and clears them again. inject
 * must run before those fields are read, and reset drops the references.
 */
package com.meltavex.teach.android.fragment.login;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.titlebar.TitleBar;

public class VerifyFragment$$ViewInjector {
  /**
   * Each lookup fails when its id is absent from source, and the failure message names the field.
   */
  public static void inject(Finder finder, final VerifyFragment target, Object source) {
    target.mVerifyTb = (TitleBar) finder.findRequiredView(source, R.id.mVerifyTb, "field 'mVerifyTb'");
    target.mVerifyPhoneTv = (TextView) finder.findRequiredView(source, R.id.mVerifyPhoneTv, "field 'mVerifyPhoneTv'");
    target.mVerifyEt = (EditText) finder.findRequiredView(source, R.id.mVerifyEt, "field 'mVerifyEt'");
    target.mVerifyTipTv = (TextView) finder.findRequiredView(source, R.id.mVerifyTipTv, "field 'mVerifyTipTv'");
  }

  public static void reset(VerifyFragment target) {
    target.mVerifyTb = null;
    target.mVerifyPhoneTv = null;
    target.mVerifyEt = null;
    target.mVerifyTipTv = null;
  }
}
