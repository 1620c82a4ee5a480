/*
 * Copies six views from the inflated layout into the matching fields of
 * BindPhoneNumberForThirdPartyFragment and makes the verification-code button call
 * requestVerifyCode when clicked. The fragment calls inject before it touches any of these fields.
 * reset sets the same fields back to null, so the fragment no longer holds the views.
 */
package com.meltavex.teach.android.ui.otherappauthlogin;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.view.EditTextWithClearButton;
import com.meltavex.teach.android.view.count.CountDownTextView;
import com.meltavex.teach.android.view.titlebar.TitleBar;

public class BindPhoneNumberForThirdPartyFragment$$ViewInjector {
    /**
     * Each findRequiredView looks a view up in source by its id, and the cast gives it the type of
     * the field. The text argument names the field or method that needs the view, so a lookup
     * failure can say which one it was.
     */
    public static void inject(Finder finder, final BindPhoneNumberForThirdPartyFragment target, Object source) {
        target.mPayPhoneSetTb = (TitleBar) finder.findRequiredView(source, R.id.pay_bind_phone_set_tb, "field 'mPayPhoneSetTb'");
        target.mInputNewPhone = (EditTextWithClearButton) finder.findRequiredView(source, R.id.pay_bind_phone_set_input_phone, "field 'mInputNewPhone'");
        target.mVerifyCode = (EditTextWithClearButton) finder.findRequiredView(source, R.id.pay_bind_phone_set_verify_code, "field 'mVerifyCode'");
        // One lookup serves two purposes here: it fills mGetVerifyCodeBtn and it is the view that
        // receives the click listener below.
        View view = finder.findRequiredView(source, R.id.pay_bind_phone_set_get_verification_code, "field 'mGetVerifyCodeBtn' and method 'clickGetVerifyCodeBtn'");
        target.mGetVerifyCodeBtn = (CountDownTextView) view;
        // DebouncingOnClickListener calls doClick in place of onClick, so requestVerifyCode runs
        // through this wrapper.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.requestVerifyCode();
            }
        });
        target.mLoginPassword = (EditTextWithClearButton) finder.findRequiredView(source, R.id.pay_bind_phone_set_input_psw, "field 'mLoginPassword'");
        target.setLoginPasswordLayout = (LinearLayout) finder.findRequiredView(source, R.id.set_login_password_layout, "field 'setLoginPasswordLayout'");
    }

    /**
     * Nulls the same six fields that inject assigns and leaves every other fragment field as it
     * is.
     */
    public static void reset(BindPhoneNumberForThirdPartyFragment target) {
        target.mPayPhoneSetTb = null;
        target.mInputNewPhone = null;
        target.mVerifyCode = null;
        target.mGetVerifyCodeBtn = null;
        target.mLoginPassword = null;
        target.setLoginPasswordLayout = null;
    }
}
