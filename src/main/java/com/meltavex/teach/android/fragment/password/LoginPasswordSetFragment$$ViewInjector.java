/*
 * Binds LoginPasswordSetFragment's title bar and three password fields to views found by resource
 * id in a source root; reset nulls the same four fields. Every lookup is required, so inject works
 * only on a root that contains all four ids. No click listeners are attached here: the fragment
 * wires its buttons itself through the title-bar callbacks.
 */
package com.meltavex.teach.android.fragment.password;

import butterknife.ButterKnife;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.view.EditTextWithClearButton;

public class LoginPasswordSetFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, LoginPasswordSetFragment target,
      Object source) {
    target.mLoginPasswordSeTb = (TitleBar) finder.findRequiredView(source, R.id.boy_teacher_login_set_tb,
        "field 'mLoginPasswordSeTb'");
    target.mOldLoginPassword =
        (EditTextWithClearButton) finder.findRequiredView(source, R.id.login_old_password_edit_text,
            "field 'mOldLoginPassword'");
    target.mNewLoginPassword =
        (EditTextWithClearButton) finder.findRequiredView(source, R.id.new_login_password_edit_text,
            "field 'mNewLoginPassword'");
    target.mNewLoginPasswordAgain =
        (EditTextWithClearButton) finder.findRequiredView(source, R.id.new_login_password_again_edit_text,
            "field 'mNewLoginPasswordAgain'");
  }

  public static void reset(LoginPasswordSetFragment target) {
    target.mLoginPasswordSeTb = null;
    target.mOldLoginPassword = null;
    target.mNewLoginPassword = null;
    target.mNewLoginPasswordAgain = null;
  }
}
