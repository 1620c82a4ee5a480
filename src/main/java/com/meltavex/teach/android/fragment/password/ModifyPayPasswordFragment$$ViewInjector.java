/*
 * Binds the fragment's view fields to views found in a source by id, and clears them again. inject
 * looks up each required view through the Finder, casts it to the field's type and stores it on
 * the target. The verify-code countdown view also gets a click listener that calls the fragment's
 * onGetVerifyCodeClick. reset nulls the same fields, so it pairs with inject and releases every
 * view it bound.
 */
package com.meltavex.teach.android.fragment.password;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.view.EditTextWithClearButton;

public class ModifyPayPasswordFragment$$ViewInjector
{

    /**
     * Each lookup passes a description string that names the field in the Finder's failure report;
     * a view of the wrong type fails at the cast with a ClassCastException.
     */
    public static void inject (ButterKnife.Finder finder, final com.meltavex.teach.android.fragment.password.ModifyPayPasswordFragment target, Object source)
    {
        // Holds the looked-up view for the one binding that needs both a field assignment and a
        // click listener.
        View view;
        target.mPayPhoneSetTb = (TitleBar) finder.findRequiredView(source, 2131231050, "field 'mPayPhoneSetTb'");
        target.mPhoneTitleText = (TextView) finder.findRequiredView(source, 2131231255, "field 'mPhoneTitleText'");
        target.mPhoneNumber = (TextView) finder.findRequiredView(source, 2131231256, "field 'mPhoneNumber'");
        target.mVerifyCode = (EditTextWithClearButton) finder.findRequiredView(source, 2131231052, "field 'mVerifyCode'");
        view = finder.findRequiredView(source, 2131231053, "field 'mGetVerifyCodeBtn' and method 'clickGetVerifyCodeBtn'");
        target.mGetVerifyCodeBtn = (com.meltavex.teach.android.view.CountDownTextView) view;
        // ButterKnife's DebouncingOnClickListener filters rapid repeated clicks before it forwards
        // one to doClick.
        view.setOnClickListener(new DebouncingOnClickListener()
        {

            @Override
            public void doClick (View p0)
            {
                // target is captured as final, so clicks always reach the fragment instance that
                // was bound at inject time.
                target.onGetVerifyCodeClick();
            }
        });
        target.mInputVerifyCodeLayout = (FrameLayout) finder.findRequiredView(source, 2131231257, "field 'mInputVerifyCodeLayout'");
        target.mInputTitleUp = (TextView) finder.findRequiredView(source, 2131231260, "field 'mInputTitleUp'");
        target.mInputEdittextUp = (EditTextWithClearButton) finder.findRequiredView(source, 2131231261, "field 'mInputEdittextUp'");
        target.mPayPasswordSetLayout = (FrameLayout) finder.findRequiredView(source, 2131231259, "field 'mPayPasswordSetLayout'");
        target.mInputTitleDown = (TextView) finder.findRequiredView(source, 2131231263, "field 'mInputTitleDown'");
        target.mInputEdittextDown = (EditTextWithClearButton) finder.findRequiredView(source, 2131231264, "field 'mInputEdittextDown'");
        target.mConfirmPasswordLayout = (FrameLayout) finder.findRequiredView(source, 2131231262, "field 'mConfirmPasswordLayout'");
        target.mInputPasswordFormat = (TextView) finder.findRequiredView(source, 2131231265, "field 'mInputPasswordFormat'");
        target.mGetVerifyCodeTitle = (TextView) finder.findRequiredView(source, 2131231258, "field 'mGetVerifyCodeTitle'");
    }

    /**
     * Call this once the views are discarded, so the fragment no longer holds them; the nulled
     * fields match the fields assigned by inject one for one.
     */
    public static void reset (com.meltavex.teach.android.fragment.password.ModifyPayPasswordFragment target)
    {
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
