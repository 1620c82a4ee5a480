/*
 * Binds the sign-in layout's views into the fragment's fields and attaches its click listeners,
 * and later clears those fields. inject looks up each view by id through the ButterKnife finder
 * and casts it to the field's type. For the four clickable views it also installs one of the
 * numbered debouncing listeners, and each of these forwards clicks to one fragment handler. reset
 * nulls every field that inject set, so the fragment holds no view references after teardown.
 */
package com.meltavex.teach.android.fragment.login;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.teach.android.view.EditTextWithClearButton;
import com.meltavex.teach.android.view.OtherAppAuthLoginContainer;
import com.meltavex.teach.android.view.ResizeFrameLayout;

public class SignInFragment$$ViewInjector {

    /**
     * source is the object the finder searches. findRequiredView fails with the quoted description
     * rather than returning null when an id is missing, so every field is non-null once this
     * returns.
     */
    public static void inject(ButterKnife.Finder finder, SignInFragment fragment, Object source) {
        fragment.mIconAiv = (AutoAttachRecyclingImageView) finder.findRequiredView(source, 2131231321, "field \'mIconAiv\'");
        fragment.mIconLl = (LinearLayout) finder.findRequiredView(source, 2131231320, "field \'mIconLl\'");
        fragment.mLoginPhoneEt = (EditTextWithClearButton) finder.findRequiredView(source, 2131231323, "field \'mLoginPhoneEt\'");
        fragment.mLoginPasswordEt = (EditTextWithClearButton) finder.findRequiredView(source, 2131231324, "field \'mLoginPasswordEt\'");
        // The view is looked up once, then used both to fill the field and to attach the listener.
        View loginView = finder.findRequiredView(source, 2131231184, "field \'mLoginTv\' and method \'clickLoginPassWord\'");
        fragment.mLoginTv = (TextView) loginView;
        loginView.setOnClickListener(new SignInFragment$$ViewInjector$1(fragment));
        View forgetPasswordView = finder.findRequiredView(source, 2131231325, "field \'mForgetPasswordTv\' and method \'clickForgetPassWord\'");
        fragment.mForgetPasswordTv = (TextView) forgetPasswordView;
        forgetPasswordView.setOnClickListener(new SignInFragment$$ViewInjector$2(fragment));
        fragment.mLoginLl = (LinearLayout) finder.findRequiredView(source, 2131231322, "field \'mLoginLl\'");
        fragment.mDividerV = finder.findRequiredView(source, 2131231326, "field \'mDividerV\'");
        View backView = finder.findRequiredView(source, 2131231318, "field \'mBackTv\' and method \'clickBack\'");
        fragment.mBackTv = (TextView) backView;
        backView.setOnClickListener(new SignInFragment$$ViewInjector$3(fragment));
        View registerView = finder.findRequiredView(source, 2131231319, "field \'mRegisterTv\' and method \'clickRegisterPassWord\'");
        fragment.mRegisterTv = (TextView) registerView;
        registerView.setOnClickListener(new SignInFragment$$ViewInjector$4(fragment));
        fragment.mRegisterLl = (FrameLayout) finder.findRequiredView(source, 2131231317, "field \'mRegisterLl\'");
        fragment.mContentRfl = (ResizeFrameLayout) finder.findRequiredView(source, 2131231316, "field \'mContentRfl\'");
        fragment.thirdPartyAuthLoginContainer = (OtherAppAuthLoginContainer) finder.findRequiredView(source, 2131231185, "field \'thirdPartyAuthLoginContainer\'");
    }


    /**
     * Only the fields are cleared here; the listeners stay attached to the old views.
     */
    public static void reset(SignInFragment fragment) {
        fragment.mIconAiv = null;
        fragment.mIconLl = null;
        fragment.mLoginPhoneEt = null;
        fragment.mLoginPasswordEt = null;
        fragment.mLoginTv = null;
        fragment.mForgetPasswordTv = null;
        fragment.mLoginLl = null;
        fragment.mDividerV = null;
        fragment.mBackTv = null;
        fragment.mRegisterTv = null;
        fragment.mRegisterLl = null;
        fragment.mContentRfl = null;
        fragment.thirdPartyAuthLoginContainer = null;
    }
}
