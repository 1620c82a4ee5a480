/*
 * Binds the fragment's view fields to an inflated layout, and unbinds them. inject looks up each
 * required view by id in source, casts it to the field's declared type and assigns it. The
 * verify-code button also gets a click listener that calls clickGetVerifyCodeBtn. reset nulls the
 * same fields so the fragment no longer holds the views.
 */
package com.meltavex.teach.android.ui.accountsetting;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltavex.teach.android.view.EditTextWithClearButton;
import com.meltavex.teach.android.view.count.CountDownTextView;
import com.meltavex.teach.android.view.titlebar.TitleBar;

public class PayPasswordSetFragment$$ViewInjector {
   public static void inject(ButterKnife.Finder finder, PayPasswordSetFragment target, Object source) {
      target.mPayPhoneSetTb = (TitleBar)finder.findRequiredView(source, 2131231092, "field 'mPayPhoneSetTb'");
      target.mPhoneNumber = (TextView)finder.findRequiredView(source, 2131231330, "field 'mPhoneNumber'");
      target.mVerifyCode = (EditTextWithClearButton)finder.findRequiredView(source, 2131231094, "field 'mVerifyCode'");
      // findRequiredView puts this description in the exception it throws when no view has this
      // id. Here the id backs both a field and the click handler, so the text names both.
      View view = finder.findRequiredView(source, 2131231095, "field 'mGetVerifyCodeBtn' and method 'clickGetVerifyCodeBtn'");
      target.mGetVerifyCodeBtn = (CountDownTextView)view;
      view.setOnClickListener(new PayPasswordSetFragment$$ViewInjector$1(target));
      target.mInputEdittextUp = (EditTextWithClearButton)finder.findRequiredView(source, 2131231335, "field 'mInputEdittextUp'");
      target.mInputEdittextDown = (EditTextWithClearButton)finder.findRequiredView(source, 2131231338, "field 'mInputEdittextDown'");
      target.mInputTitleUp = (TextView)finder.findRequiredView(source, 2131231334, "field 'mInputTitleUp'");
      target.mInputTitleDown = (TextView)finder.findRequiredView(source, 2131231337, "field 'mInputTitleDown'");
   }

   /**
    * Must clear exactly the fields that inject assigns. A field added to one method needs the same
    * change in the other.
    */
   public static void reset(PayPasswordSetFragment target) {
      target.mPayPhoneSetTb = null;
      target.mPhoneNumber = null;
      target.mVerifyCode = null;
      target.mGetVerifyCodeBtn = null;
      target.mInputEdittextUp = null;
      target.mInputEdittextDown = null;
      target.mInputTitleUp = null;
      target.mInputTitleDown = null;
   }
}
