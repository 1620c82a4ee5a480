/*
 * Binds the title bar and the three password inputs of the login-password screen to the matching
 * fields of a LoginPasswordSetFragment. inject must run against an inflated layout containing all
 * four ids before the fragment uses them. reset nulls the same four fields so the fragment drops
 * its view references.
 */
package com.meltavex.teach.android.ui.accountsetting;

import butterknife.ButterKnife.Finder;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.view.EditTextWithClearButton;
import com.meltavex.teach.android.view.titlebar.TitleBar;

public class LoginPasswordSetFragment$$ViewInjector {
  public static void inject(Finder finder, LoginPasswordSetFragment target, Object source) {
    target.mLoginPasswordSeTb = (TitleBar) finder.findRequiredView(source, R.id.login_password_setting_title_bar, "field 'mLoginPasswordSeTb'");
    target.mOldLoginPassword = (EditTextWithClearButton) finder.findRequiredView(source, R.id.old_login_password, "field 'mOldLoginPassword'");
    target.mNewLoginPassword = (EditTextWithClearButton) finder.findRequiredView(source, R.id.new_login_pass, "field 'mNewLoginPassword'");
    target.mNewLoginPasswordAgain = (EditTextWithClearButton) finder.findRequiredView(source, R.id.comfirm_login_pass, "field 'mNewLoginPasswordAgain'");
  }

  public static void reset(LoginPasswordSetFragment target) {
    target.mLoginPasswordSeTb = null;
    target.mOldLoginPassword = null;
    target.mNewLoginPassword = null;
    target.mNewLoginPasswordAgain = null;
  }
}
