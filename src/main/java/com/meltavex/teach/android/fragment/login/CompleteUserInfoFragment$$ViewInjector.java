/*
 * Binds the fragment's nine view fields from an inflated layout, attaches the three row click
 * listeners, and clears the fields again. inject must run after the layout is inflated, because
 * every lookup is required and findRequiredView fails for a missing view. reset nulls exactly the
 * nine fields that inject set, so the fragment stops referencing the views, but it does not remove
 * the click listeners from them.
 */
package com.meltavex.teach.android.fragment.login;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.teach.android.titlebar.TitleBar;

public class CompleteUserInfoFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, CompleteUserInfoFragment target, Object source) {
        // The quoted string only names the field in the error message raised when the view cannot
        // be found.
        target.mCompleteUserInfoTb = (TitleBar) finder.findRequiredView(source, 2131231099, "field 'mCompleteUserInfoTb'");
        target.mUserHeadRiv = (RoundedImageView) finder.findRequiredView(source, 2131231101, "field 'mUserHeadRiv'");
        View view;
        // One lookup serves both the field and its listener, so the click handler is attached to
        // the same view that is stored in the field.
        view = finder.findRequiredView(source, 2131231100, "field 'mUserHeadLl' and method 'clickUserHeadLl'");
        target.mUserHeadLl = (LinearLayout) view;
        view.setOnClickListener(new CompleteUserInfoFragment$$ViewInjector$1(target));
        target.mUserNameEt = (EditText) finder.findRequiredView(source, 2131231102, "field 'mUserNameEt'");
        target.mSexTv = (TextView) finder.findRequiredView(source, 2131231104, "field 'mSexTv'");
        view = finder.findRequiredView(source, 2131231103, "field 'mSexLl' and method 'clickSexLl'");
        target.mSexLl = (LinearLayout) view;
        view.setOnClickListener(new CompleteUserInfoFragment$$ViewInjector$2(target));
        target.mBirthdayTv = (TextView) finder.findRequiredView(source, 2131231106, "field 'mBirthdayTv'");
        view = finder.findRequiredView(source, 2131231105, "field 'mBirthdayLl' and method 'clickBirthdayLl'");
        target.mBirthdayLl = (LinearLayout) view;
        view.setOnClickListener(new CompleteUserInfoFragment$$ViewInjector$3(target));
        target.mInviteCodeEt = (EditText) finder.findRequiredView(source, 2131231025, "field 'mInviteCodeEt'");
    }

    public static void reset(CompleteUserInfoFragment target) {
        target.mCompleteUserInfoTb = null;
        target.mUserHeadRiv = null;
        target.mUserHeadLl = null;
        target.mUserNameEt = null;
        target.mSexTv = null;
        target.mSexLl = null;
        target.mBirthdayTv = null;
        target.mBirthdayLl = null;
        target.mInviteCodeEt = null;
    }
}
