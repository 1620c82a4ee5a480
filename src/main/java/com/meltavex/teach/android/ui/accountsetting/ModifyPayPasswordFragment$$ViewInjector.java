/*
 * Binds the fragment's view fields to views found in an inflated layout, and unbinds them again.
 * inject looks up each required view by id, casts it to the field's type and stores it on the
 * target. It also attaches the debounced click listener to the verify-code button. reset clears
 * every field that inject set, so inject must run before any field is used.
 */
package com.meltavex.teach.android.ui.accountsetting;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.view.EditTextWithClearButton;
import com.meltavex.teach.android.view.count.CountDownTextView;
import com.meltavex.teach.android.view.titlebar.TitleBar;

public class ModifyPayPasswordFragment$$ViewInjector {
  public static void inject(Finder finder, ModifyPayPasswordFragment target, Object source) {
    // If source lacks the id, findRequiredView fails with an error that includes the given
    // description, so every listed id must exist in the layout.
    target.mPayPhoneSetTb = (TitleBar) finder.findRequiredView(source, R.id.pay_phone_set_tb, "field 'mPayPhoneSetTb'");
    target.mPhoneTitleText = (TextView) finder.findRequiredView(source, R.id.phone_title_text, "field 'mPhoneTitleText'");
    target.mPhoneNumber = (TextView) finder.findRequiredView(source, R.id.phone_number, "field 'mPhoneNumber'");
    target.mVerifyCode = (EditTextWithClearButton) finder.findRequiredView(source, R.id.verify_code, "field 'mVerifyCode'");
    View view;
    // One lookup serves both the field and the click binding, so the description names both. The
    // view stays untyped until the listener has been attached.
    view = finder.findRequiredView(source, R.id.get_verify_code_btn, "field 'mGetVerifyCodeBtn' and method 'clickGetVerifyCodeBtn'");
    target.mGetVerifyCodeBtn = (CountDownTextView) view;
    view.setOnClickListener(new ModifyPayPasswordFragment$$ViewInjector$1(target));
    target.mInputVerifyCodeLayout = (FrameLayout) finder.findRequiredView(source, R.id.input_verify_code_layout, "field 'mInputVerifyCodeLayout'");
    target.mInputTitleUp = (TextView) finder.findRequiredView(source, R.id.input_title_up, "field 'mInputTitleUp'");
    target.mInputEdittextUp = (EditTextWithClearButton) finder.findRequiredView(source, R.id.input_edittext_up, "field 'mInputEdittextUp'");
    target.mPayPasswordSetLayout = (FrameLayout) finder.findRequiredView(source, R.id.pay_password_set_layout, "field 'mPayPasswordSetLayout'");
    target.mInputTitleDown = (TextView) finder.findRequiredView(source, R.id.input_title_down, "field 'mInputTitleDown'");
    target.mInputEdittextDown = (EditTextWithClearButton) finder.findRequiredView(source, R.id.input_edittext_down, "field 'mInputEdittextDown'");
    target.mConfirmPasswordLayout = (FrameLayout) finder.findRequiredView(source, R.id.confirm_password_layout, "field 'mConfirmPasswordLayout'");
    target.mInputPasswordFormat = (TextView) finder.findRequiredView(source, R.id.input_password_format, "field 'mInputPasswordFormat'");
    target.mGetVerifyCodeTitle = (TextView) finder.findRequiredView(source, R.id.get_verify_code_title, "field 'mGetVerifyCodeTitle'");
  }

  /**
   * Nulls exactly the fields that inject assigned. The click listener set on the button stays on
   * the view itself.
   */
  public static void reset(ModifyPayPasswordFragment target) {
    target.mPayPhoneSetTb = null;
    target.mPhoneTitleText = null;
    target.mPhoneNumber = null;
    target.mVerifyCode = null;
    target.mGetVerifyCodeBtn = null;
    target.mInputVerifyCodeLayout = null;
    target.mInputTitleUp = null;
    target.mInputEdittextUp = null;
    target.mPayPasswordSetLayout = null;
    target.mInputTitleDown = null;
    target.mInputEdittextDown = null;
    target.mConfirmPasswordLayout = null;
    target.mInputPasswordFormat = null;
    target.mGetVerifyCodeTitle = null;
  }
}
