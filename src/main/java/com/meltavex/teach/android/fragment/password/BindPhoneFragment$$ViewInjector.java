/*
 * Binds BindPhoneFragment's view fields to views found by resource id in a source root, and
 * attaches the debounced click listener to the verify-code button; reset nulls the same fields.
 * Every lookup is required and fails when its id is missing, so inject must run on the inflated
 * layout before any field is used. reset lets the fragment drop its view references once those
 * views go away.
 */
package com.meltavex.teach.android.fragment.password;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.view.CountDownTextView;
import com.meltavex.teach.android.view.EditTextWithClearButton;

public class BindPhoneFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BindPhoneFragment target,
      Object source) {
    View view;
    target.mPayPhoneSetTb = (TitleBar) finder.findRequiredView(source, R.id.boy_teacher_pay_phone_set_tb,
        "field 'mPayPhoneSetTb'");
    target.mPhoneTitleText = (TextView) finder.findRequiredView(source, R.id.phone_title_text,
        "field 'mPhoneTitleText'");
    target.mPhoneNumber =
        (TextView) finder.findRequiredView(source, R.id.phone_number, "field 'mPhoneNumber'");
    target.mInputNewPhone =
        (EditTextWithClearButton) finder.findRequiredView(source, R.id.pay_phone_set_input_new_phone,
            "field 'mInputNewPhone'");
    target.mVerifyCode =
        (EditTextWithClearButton) finder.findRequiredView(source, R.id.pay_phone_set_verify_code,
            "field 'mVerifyCode'");
    // The verify-code button is kept in a local so that one lookup serves both as the
    // CountDownTextView field and as the view that receives the click listener.
    view = finder.findRequiredView(source, R.id.protect_phone_get_verify_code,
        "field 'mGetVerifyCodeBtn' and method 'clickGetVerifyCodeBtn'");
    target.mGetVerifyCodeBtn = (CountDownTextView) view;
    view.setOnClickListener(new BindPhoneFragment$$ViewInjector$1(target));
    target.mPayPasswordSetLayout =
        (FrameLayout) finder.findRequiredView(source, R.id.pay_password_set_framelayout,
            "field 'mPayPasswordSetLayout'");
    target.mConfirmPasswordLayout =
        (FrameLayout) finder.findRequiredView(source, R.id.confirm_password_framelayout,
            "field 'mConfirmPasswordLayout'");
  }

  /**
   * Clears exactly the fields that inject sets, so a later inject binds them again from a new
   * root.
   */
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
