/*
 * Binds SetPasswordFragment's view fields to views found in an inflated layout, and clears them
 * again. inject looks up each view by id through the Finder, casts it to the field's declared type
 * and stores it on the target, and it wires the resend view's clicks to resendVerifyCode. reset
 * nulls the same six fields so the fragment stops holding the views. inject has to run after the
 * layout exists and before any of these fields are read.
 */
package com.meltavex.teach.android.ui.login;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.meltavex.teach.android.view.EditTextWithClearButton;
import com.meltavex.teach.android.view.count.CountDownTextView;
import com.meltavex.teach.android.view.titlebar.TitleBar;

public class SetPasswordFragment$$ViewInjector {
    public static void inject(Finder finder, final SetPasswordFragment target, Object source) {
        // findRequiredView fails instead of returning null when the id is absent, and the quoted
        // text names the field in that failure.
        target.mSetPasswordTb = (TitleBar) finder.findRequiredView(source, 2131231448, "field 'mSetPasswordTb'");
        target.mSetPasswordPhoneTv = (TextView) finder.findRequiredView(source, 2131231449, "field 'mSetPasswordPhoneTv'");
        target.mSetPasswordVerifyCodeEt = (EditTextWithClearButton) finder.findRequiredView(source, 2131231450, "field 'mSetPasswordVerifyCodeEt'");
        View view;
        view = finder.findRequiredView(source, 2131231451, "field 'mSetPasswordResendVerifyCodeTv' and method 'resendVerifyCode'");
        target.mSetPasswordResendVerifyCodeTv = (CountDownTextView) view;
        // The debouncing listener drops repeat taps that come in quick succession, so a burst of
        // taps triggers one resend.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.resendVerifyCode();
            }
        });
        target.mSetPasswordPasswordEt = (EditTextWithClearButton) finder.findRequiredView(source, 2131231452, "field 'mSetPasswordPasswordEt'");
        target.mSetPasswordVerifyPasswordEt = (EditTextWithClearButton) finder.findRequiredView(source, 2131231453, "field 'mSetPasswordVerifyPasswordEt'");
    }

    public static void reset(SetPasswordFragment target) {
        target.mSetPasswordTb = null;
        target.mSetPasswordPhoneTv = null;
        target.mSetPasswordVerifyCodeEt = null;
        target.mSetPasswordResendVerifyCodeTv = null;
        target.mSetPasswordPasswordEt = null;
        target.mSetPasswordVerifyPasswordEt = null;
    }
}
