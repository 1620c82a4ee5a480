/*
 * Binds the pay-password layout's views to the fragment's fields and later clears them again.
 * inject must run after the layout is inflated and before any field is used. reset nulls every
 * field so the fragment stops holding the views.
 */
package com.meltavex.teach.android.fragment.password;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.view.CountDownTextView;
import com.meltavex.teach.android.view.EditTextWithClearButton;

public class PayPasswordSetFragment$$ViewInjector {

    /**
     * Each lookup is required, so a missing id fails at this point with the quoted text naming the
     * field, rather than leaving a null field. source is the inflated root view.
     */
    public static void inject(Finder finder, PayPasswordSetFragment target, Object source) {
        target.mPayPhoneSetTb = (TitleBar) finder.findRequiredView(source, R.id.pay_password_set_phone_tb, "field 'mPayPhoneSetTb'");
        target.mPhoneNumber = (TextView) finder.findRequiredView(source, R.id.pay_password_set_phone_number, "field 'mPhoneNumber'");
        target.mVerifyCode = (EditTextWithClearButton) finder.findRequiredView(source, R.id.setpassword_verify_code_input, "field 'mVerifyCode'");
        View view;
        // The verify-code button is fetched once as a plain View. The same instance is then stored
        // as a CountDownTextView and given the debouncing click listener.
        view = finder.findRequiredView(source, R.id.setpassword_verify_code_btn, "field 'mGetVerifyCodeBtn' and method 'clickGetVerifyCodeBtn'");
        target.mGetVerifyCodeBtn = (CountDownTextView) view;
        view.setOnClickListener(new PayPasswordSetFragment$$ViewInjector$1(target));
        target.mInputEdittextUp = (EditTextWithClearButton) finder.findRequiredView(source, R.id.setpassword_password_input_number, "field 'mInputEdittextUp'");
        target.mInputEdittextDown = (EditTextWithClearButton) finder.findRequiredView(source, R.id.setpassword_password_input_confirm, "field 'mInputEdittextDown'");
        target.mInputTitleUp = (TextView) finder.findRequiredView(source, R.id.setpassword_password_input_title, "field 'mInputTitleUp'");
        target.mInputTitleDown = (TextView) finder.findRequiredView(source, R.id.setpassword_password_input_confirm_title, "field 'mInputTitleDown'");
    }

    /**
     * Clears every field that inject set. Listeners already attached to the views are not removed.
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
