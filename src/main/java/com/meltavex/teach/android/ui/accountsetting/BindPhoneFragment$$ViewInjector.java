/*
 * Binds the views of the phone-binding screen to the fields of a BindPhoneFragment and wires the
 * verification-code button's click to that fragment, while reset drops those references again.
 * inject must run on an inflated layout holding every listed id before the fragment reads any of
 * these fields. After reset they all stay null until the next inject.
 */
package com.meltavex.teach.android.ui.accountsetting;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.view.EditTextWithClearButton;
import com.meltavex.teach.android.view.count.CountDownTextView;
import com.meltavex.teach.android.view.titlebar.TitleBar;

public class BindPhoneFragment$$ViewInjector {
  public static void inject(Finder finder, final BindPhoneFragment target, Object source) {
    target.mPayPhoneSetTb = (TitleBar) finder.findRequiredView(source, R.id.pay_phone_setting_title_bar, "field 'mPayPhoneSetTb'");
    target.mPhoneTitleText = (TextView) finder.findRequiredView(source, R.id.my_pay_phone_text, "field 'mPhoneTitleText'");
    target.mPhoneNumber = (TextView) finder.findRequiredView(source, R.id.my_phone_text, "field 'mPhoneNumber'");
    target.mInputNewPhone = (EditTextWithClearButton) finder.findRequiredView(source, R.id.input_new_phone, "field 'mInputNewPhone'");
    target.mVerifyCode = (EditTextWithClearButton) finder.findRequiredView(source, R.id.input_verify_code, "field 'mVerifyCode'");
    View view;
    // The verification-code button is looked up once and serves two purposes. It is stored as a
    // CountDownTextView field and it also receives the click listener, so its description names
    // both the field and the method.
    view = finder.findRequiredView(source, R.id.get_verify_code_btn, "field 'mGetVerifyCodeBtn' and method 'clickGetVerifyCodeBtn'");
    target.mGetVerifyCodeBtn = (CountDownTextView) view;
    // DebouncingOnClickListener drops a second tap that arrives before it re-enables itself, so a
    // quick double tap calls clickGetVerifyCodeBtn only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickGetVerifyCodeBtn();
      }
    });
    target.mPayPasswordSetLayout = (FrameLayout) finder.findRequiredView(source, R.id.pay_password_set_layout, "field 'mPayPasswordSetLayout'");
    target.mConfirmPasswordLayout = (FrameLayout) finder.findRequiredView(source, R.id.confirm_password_layout, "field 'mConfirmPasswordLayout'");
  }

  public static void reset(BindPhoneFragment target) {
    target.mPayPhoneSetTb = null;
    target.mPhoneTitleText = null;
    target.mPhoneNumber = null;
    target.mInputNewPhone = null;
    target.mVerifyCode = null;
    target.mGetVerifyCodeBtn = null;
    target.mPayPasswordSetLayout = null;
    target.mConfirmPasswordLayout = null;
  }
}
