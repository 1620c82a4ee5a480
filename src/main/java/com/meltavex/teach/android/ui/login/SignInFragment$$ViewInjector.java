/*
 * Binds the sign-in fragment's view fields to views found in a layout source and attaches
 * debounced click listeners to four of them: login, forgot password, back and register. inject
 * must run once the views exist and before any bound field is used. reset sets every field that
 * inject assigned back to null, so the fragment keeps no view references after its views are torn
 * down.
 */
package com.meltavex.teach.android.ui.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SignInFragment$$ViewInjector {
  /**
   * Each findRequiredView call looks up one view by resource id and throws, citing the given
   * description, if that view is absent. A missing view therefore fails at bind time rather than
   * later as a null field.
   */
  public static void inject(final ButterKnife.Finder finder, final SignInFragment target, Object source) {
    target.mIconAiv = (com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView) finder.findRequiredView(source, 2131231461, "field 'mIconAiv'");
    target.mIconLl = (android.widget.LinearLayout) finder.findRequiredView(source, 2131231460, "field 'mIconLl'");
    target.mLoginPhoneEt = (com.meltavex.teach.android.view.EditTextWithClearButton) finder.findRequiredView(source, 2131231463, "field 'mLoginPhoneEt'");
    target.mLoginPasswordEt = (com.meltavex.teach.android.view.EditTextWithClearButton) finder.findRequiredView(source, 2131231464, "field 'mLoginPasswordEt'");
    // One lookup serves both the field and its click listener, so the local view variable is
    // reused for each clickable view that follows.
    View view = finder.findRequiredView(source, 2131231252, "field 'mLoginTv' and method 'clickLoginPassWord'");
    target.mLoginTv = (android.widget.TextView) view;
    // DebouncingOnClickListener suppresses a second click arriving right after a handled one, so
    // each listener forwards at most one tap per burst to the fragment method it calls.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View v) {
          target.onLoginClicked();
        }
      });
    view = finder.findRequiredView(source, 2131231465, "field 'mForgetPasswordTv' and method 'clickForgetPassWord'");
    target.mForgetPasswordTv = (android.widget.TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View v) {
          target.openForgetPassword();
        }
      });
    target.mLoginLl = (android.widget.LinearLayout) finder.findRequiredView(source, 2131231462, "field 'mLoginLl'");
    target.mDividerV = (android.view.View) finder.findRequiredView(source, 2131231466, "field 'mDividerV'");
    view = finder.findRequiredView(source, 2131231458, "field 'mBackTv' and method 'clickBack'");
    target.mBackTv = (android.widget.TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View v) {
          target.onBackClicked();
        }
      });
    view = finder.findRequiredView(source, 2131231459, "field 'mRegisterTv' and method 'clickRegisterPassWord'");
    target.mRegisterTv = (android.widget.TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View v) {
          target.openRegister();
        }
      });
    target.mRegisterLl = (android.widget.FrameLayout) finder.findRequiredView(source, 2131231457, "field 'mRegisterLl'");
    target.mContentRfl = (com.meltavex.teach.android.view.ResizeFrameLayout) finder.findRequiredView(source, 2131231456, "field 'mContentRfl'");
    target.thirdPartyAuthLoginContainer = (com.meltavex.teach.android.view.OtherAppAuthLoginContainer) finder.findRequiredView(source, 2131231253, "field 'thirdPartyAuthLoginContainer'");
  }

  /**
   * Clears the same fields that inject assigned, leaving each of them null until inject runs
   * again.
   */
  public static void reset(SignInFragment target) {
    target.mIconAiv = null;
    target.mIconLl = null;
    target.mLoginPhoneEt = null;
    target.mLoginPasswordEt = null;
    target.mLoginTv = null;
    target.mForgetPasswordTv = null;
    target.mLoginLl = null;
    target.mDividerV = null;
    target.mBackTv = null;
    target.mRegisterTv = null;
    target.mRegisterLl = null;
    target.mContentRfl = null;
    target.thirdPartyAuthLoginContainer = null;
  }
}
