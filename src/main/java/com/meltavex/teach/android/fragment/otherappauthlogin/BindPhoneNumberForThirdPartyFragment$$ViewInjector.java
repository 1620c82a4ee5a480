/*
 * Binds the fragment's views from a layout source into its fields and hooks the verify-code button
 * to clickGetVerifyCodeBtn; reset clears the same six fields. inject must run before the fragment
 * touches any of these fields, and after reset they are all null again.
 */
package com.meltavex.teach.android.fragment.otherappauthlogin;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.view.CountDownTextView;
import com.meltavex.teach.android.view.EditTextWithClearButton;

public class BindPhoneNumberForThirdPartyFragment$$ViewInjector {
    public static void inject(final Finder finder, final BindPhoneNumberForThirdPartyFragment target, Object source) {
        target.mPayPhoneSetTb = (TitleBar) finder.findRequiredView(source, R.id.pay_phone_set_tb, "field 'mPayPhoneSetTb'");
        target.mInputNewPhone = (EditTextWithClearButton) finder.findRequiredView(source, R.id.input_new_phone, "field 'mInputNewPhone'");
        target.mVerifyCode = (EditTextWithClearButton) finder.findRequiredView(source, R.id.verify_code, "field 'mVerifyCode'");
        // The button view is looked up once and used both as the field and as the click target.
        // findRequiredView fails with the given description when the id is missing.
        View view = finder.findRequiredView(source, R.id.get_verify_code_btn, "field 'mGetVerifyCodeBtn' and method 'clickGetVerifyCodeBtn'");
        target.mGetVerifyCodeBtn = (CountDownTextView) view;
        // A debouncing listener ignores rapid repeat taps, so a double tap does not fire the code
        // request twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickGetVerifyCodeBtn();
            }
        });
        target.mLoginPassword = (EditTextWithClearButton) finder.findRequiredView(source, R.id.login_password, "field 'mLoginPassword'");
        target.setLoginPasswordLayout = (LinearLayout) finder.findRequiredView(source, R.id.set_login_password_layout, "field 'setLoginPasswordLayout'");
    }

    public static void reset(BindPhoneNumberForThirdPartyFragment target) {
        target.mPayPhoneSetTb = null;
        target.mInputNewPhone = null;
        target.mVerifyCode = null;
        target.mGetVerifyCodeBtn = null;
        target.mLoginPassword = null;
        target.setLoginPasswordLayout = null;
    }
}
